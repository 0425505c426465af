package com.talrario.screen.recorder.main.picture.picker.fragment;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

/**
 * Called with the group's index in the list and the chosen group.
 */
public interface PickerSelectionListener<T extends MediaEntity> {
    void onSelected(int pos, MediaGroup holder);
}
