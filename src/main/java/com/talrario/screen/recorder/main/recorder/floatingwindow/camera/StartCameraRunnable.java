/*
 * Holds the size and switch flag for a deferred camera start. When run, it goes straight to
 * startPreviewAsync without repeating the lock-screen check.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class StartCameraRunnable implements Runnable {
    final CameraController owner;
    final int width, height;
    final boolean isSwitching;

    StartCameraRunnable(CameraController owner, int width, int height, boolean isSwitching) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.isSwitching = isSwitching;
    }

    @Override
    public void run() {
        owner.startPreviewAsync(width, height, isSwitching);
    }
}
