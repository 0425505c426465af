package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

class ScreenshotStartRunnable implements Runnable {
    final ScreenshotSession owner;

    ScreenshotStartRunnable(ScreenshotSession owner) {
        this.owner = owner;
    }

    /**
     * Runs when the button is dropped on the close target: the screenshot window is dismissed and
     * switched off. It does not start a capture.
     */
    @Override
    public void run() {
        owner.owner.dismiss(true);
    }
}
