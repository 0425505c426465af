/*
 * Receives a bitmap once it is ready through one callback.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
