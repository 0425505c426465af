/*
 * Callback interface that receives the controller's new visibility value.
 */
package com.talrario.screen.recorder.main.player;

public interface ControllerVisibilityListener {
    void onVisibilityChanged(final int visibility);
}
