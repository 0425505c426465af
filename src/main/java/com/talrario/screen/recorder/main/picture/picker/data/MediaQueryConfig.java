/*
 * Query parts that a loader supplies; BaseMediaLoader.prepareQuery passes each one to
 * CursorLoader.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.net.Uri;

public interface MediaQueryConfig {
    Uri getUri();

    String[] getProjection();

    String getSelection();

    String[] getSelectionArgs();

    String getSortOrder();
}
