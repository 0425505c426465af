/*
 * Receives the grouped media entities a loader produced; MediaLoaderHelper passes null instead
 * when storage permission is missing.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

import java.util.List;

public interface ResultCallback<R extends MediaEntity> {
    void onResult(List<MediaGroup<R>> result);
}
