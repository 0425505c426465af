/*
 * Callback interface with one no-argument method, run when an animation finishes.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

public interface AnimationEndCallback {
    void onDone();
}
