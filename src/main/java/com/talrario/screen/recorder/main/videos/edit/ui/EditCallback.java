package com.talrario.screen.recorder.main.videos.edit.ui;

/**
 * Told each time the user starts dragging a cursor of a RangeSeekBar.
 */
public interface EditCallback {
    void onInteraction();
}
