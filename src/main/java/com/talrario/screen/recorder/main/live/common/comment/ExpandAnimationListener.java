/*
 * When the history scale-in ends, makes the window touchable if it is still expanded, still
 * blocking touches, and its history is taller than the window.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandAnimationListener extends AnimatorListenerAdapter {
    final CommentBoxWindow window;

    ExpandAnimationListener(CommentBoxWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (window.expanded && window.hasUpdateFlags() && window.isHistoryOverflowing()) {
            window.clearUpdateFlags();
        }
    }
}
