/*
 * Callbacks for clearing a selection and for entering or leaving selection mode.
 */
package com.talrario.screen.recorder.main.videos;

public interface OnSelectionListener {
    void onSelectionCleared();

    void onSelectionModeChanged(boolean isSelectMode);
}
