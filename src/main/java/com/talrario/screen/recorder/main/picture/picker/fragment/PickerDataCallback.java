package com.talrario.screen.recorder.main.picture.picker.fragment;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

import java.util.List;

/**
 * Receives the loaded groups, or null when nothing was found.
 */
public interface PickerDataCallback<T extends MediaEntity> {
    void onDataLoaded(List<MediaGroup<T>> medias);
}
