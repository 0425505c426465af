package com.talrario.screen.recorder.ui;

/**
 * Told when a ProgressController has reached its target.
 */
public interface ProgressCallback {
    void onAction();
}
