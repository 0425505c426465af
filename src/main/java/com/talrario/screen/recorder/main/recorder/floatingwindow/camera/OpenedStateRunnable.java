/*
 * Tells the controller's listener, if one is set, that the camera opened, then broadcasts
 * state_opened; notifyOpened schedules it.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class OpenedStateRunnable implements Runnable {
    final CameraController owner;

    OpenedStateRunnable(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stateListener != null) {
            owner.stateListener.onCameraOpened();
        }
        CameraController.broadcastState(owner.context, "state_opened");
    }
}
