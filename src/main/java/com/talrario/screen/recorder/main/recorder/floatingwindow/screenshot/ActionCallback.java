/*
 * Callback contract with start and stop hooks, implemented here by FlagActionCallback.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

public interface ActionCallback {
    void stop();
    void start();
}
