/*
 * Wraps the insert task's callback.onEmpty call in a Runnable so the notification can be queued
 * and run later.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class EmptyStateRunnable implements Runnable {
    final InsertCommentTask presenter;

    EmptyStateRunnable(InsertCommentTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.callback.onEmpty();
    }
}
