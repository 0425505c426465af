/*
 * Keeps the default history item animations and, after each one finishes, makes the window
 * touchable once it is expanded, still blocking touches and taller in content than the window.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;

class HistoryItemAnimator extends DefaultItemAnimator {
    final CommentBoxWindow window;

    HistoryItemAnimator(CommentBoxWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationFinished(RecyclerView.ViewHolder item) {
        if (window.expanded && window.hasUpdateFlags() && window.isHistoryOverflowing()) {
            window.clearUpdateFlags();
        }
    }
}
