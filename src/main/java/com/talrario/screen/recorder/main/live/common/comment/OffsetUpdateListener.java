/*
 * Moves the historical panel horizontally on each animator frame, taking the animated int as the
 * new x and refreshing the window so the position applies at once.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.ValueAnimator;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HistoricalCommentPanel window;

    OffsetUpdateListener(HistoricalCommentPanel panel) {
        this.window = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        window.setX((int) animation.getAnimatedValue());
        window.refresh();
    }
}
