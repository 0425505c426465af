/*
 * After a fling animation ends, snaps the controller's window to the nearest edge, and once that
 * finishes saves its x and y through BrushManager.setPosition.
 */
package com.talrario.screen.recorder.main.brush;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;

class DelayedPositionCallback implements AnimationEndCallback {

    final BrushWindowListener owner;

    DelayedPositionCallback(BrushWindowListener windowListener) {
        this.owner = windowListener;
    }

    @Override
    public void onDone() {
        if (this.owner.owner.controller.window != null) {
            this.owner.owner.controller.window.snapToNearestEdge(() -> {
                // The window is checked again because this callback runs later, after the snap.
                if (owner.owner.controller.window != null) {
                    BrushManager.setPosition(owner.owner.controller.window.getX(), owner.owner.controller.window.getY());
                }
            });
        }
    }

}
