package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.view.View;

/**
 * Re-checks the slide-down button when the chat view changes height, for example when the
 * keyboard opens and the last message may no longer be in view.
 */
class ListLayoutChangeListener implements View.OnLayoutChangeListener {
    final CommentView owner;

    ListLayoutChangeListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            // 0: idle scroll state
            owner.updateScrollButton(0);
        }
    }
}
