/*
 * Runnable that calls show() on the FpsFloatWindow when the flag fixed at construction is true,
 * and hide() when it is false.
 */
package com.talrario.screen.recorder.main.recorder;

/**
 * Shows or hides the overlay.
 */
class OverlayToggleTask implements Runnable {
    final FpsFloatWindow overlay;
    final boolean show;

    OverlayToggleTask(FpsFloatWindow overlay, boolean show) {
        this.overlay = overlay;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            overlay.show();
        } else {
            overlay.hide();
        }
    }
}
