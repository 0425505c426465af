/*
 * Wraps the delete task's callback.onEmpty call in a Runnable so it can be posted and run later.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class EmptyNotifyRunnable implements Runnable {
    final DeleteCommentTask task;

    EmptyNotifyRunnable(DeleteCommentTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onEmpty();
    }
}
