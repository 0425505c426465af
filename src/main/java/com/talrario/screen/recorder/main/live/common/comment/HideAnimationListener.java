/*
 * When a panel animation ends without a manual toggle, simulates a click on the panel's display
 * view, so the same click handling runs as for a user tap.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimationListener extends AnimatorListenerAdapter {
    final HistoricalCommentPanel window;

    HideAnimationListener(HistoricalCommentPanel window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // auto toggled, not manual clicked
        if (!window.manuallyToggled) {
            window.displayPanel.performClick();
        }
    }
}
