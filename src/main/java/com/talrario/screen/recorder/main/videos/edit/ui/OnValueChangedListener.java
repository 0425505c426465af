package com.talrario.screen.recorder.main.videos.edit.ui;

/**
 * Callback receiving a changed value as a long start.
 */
public interface OnValueChangedListener {
    void onValueChanged(long start);
}
