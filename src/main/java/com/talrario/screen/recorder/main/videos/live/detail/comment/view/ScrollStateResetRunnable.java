/*
 * Tells the owning CommentView to update its scroll button as if scrolling had stopped, passing
 * the idle state 0.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

class ScrollStateResetRunnable implements Runnable {
    final CommentView owner;

    ScrollStateResetRunnable(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 0: idle scroll state
        owner.updateScrollButton(0);
    }
}
