package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

class ScreenshotStartRunnable implements Runnable {
    final ScreenshotSession owner;

    ScreenshotStartRunnable(ScreenshotSession owner) {
        this.owner = owner;
    }

    /**
     * Only re-enables the session window. It does not start a capture.
     */
    @Override
    public void run() {
        owner.window.setEnabled(true);
    }
}
