/*
 * Holds one comment and, when run, passes it to the insert task's callback.onCommentSelected, so
 * the call can be queued and delivered later.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class ItemAddedRunnable implements Runnable {
    final InsertCommentTask presenter;
    final CommentItem item;

    ItemAddedRunnable(InsertCommentTask presenter, CommentItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void run() {
        presenter.callback.onCommentSelected(item);
    }
}
