/*
 * Runs when the floating screenshot button's animation ends: it snaps the button to the nearest
 * screen edge and then saves where it came to rest, so that the next showWindow restores that
 * spot.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class ScreenCaptureListener implements AnimationEndCallback {
    final ScreenshotSession owner;

    ScreenCaptureListener(ScreenshotSession owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        // Saving is done in the snap's own end callback so that the final edge position is stored,
        // not the position the button had during the move.
        owner.owner.snapToNearestEdge(new AnimationEndCallback() {
            @Override
            public void onDone() {
                // The window may have been released while the snap was still animating; in that
                // case there is no position left to save.
                if (ScreenshotFloatingController.floatingWindow != null) {
                    ScreenshotFloatingController.storeCenter(
                            ScreenshotFloatingController.floatingWindow.getX(),
                            ScreenshotFloatingController.floatingWindow.getY());
                }
            }
        });
    }
}
