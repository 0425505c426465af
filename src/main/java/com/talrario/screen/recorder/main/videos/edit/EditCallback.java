/*
 * Declares a listener with two no-argument hooks, onStart and onFinish.
 */
package com.talrario.screen.recorder.main.videos.edit;

public interface EditCallback {
    void onStart();
    void onFinish();
}
