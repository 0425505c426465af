/*
 * Delivers the camera error callback to the controller's listener and does nothing when no
 * listener is set.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class ErrorStateRunnable implements Runnable {
    final CameraController owner;

    ErrorStateRunnable(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onCameraError();
        }
    }
}
