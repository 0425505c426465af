/*
 * Toggles the preview player's controller on each touch-down on the controller container, hiding
 * it when it is shown and showing it otherwise.
 */
package com.talrario.screen.recorder.main.videos.edit.player.preview;

import android.view.MotionEvent;
import android.view.View;

class ControllerTouchListener implements View.OnTouchListener {
    final PreviewPlayerView owner;

    ControllerTouchListener(PreviewPlayerView previewPlayerView) {
        this.owner = previewPlayerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.owner.controllerShown) {
                this.owner.hideIfShown();
            } else {
                this.owner.showDefault();
            }
        }
        // Returning false leaves the event unconsumed, so the container's own touch handling still
        // runs after this toggle.
        return false;
    }
}
