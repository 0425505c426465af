/*
 * Reports a finished delete by handing the task's item to the task callback's onCommentSelected.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class DeleteSuccessRunnable implements Runnable {
    final DeleteCommentTask task;

    DeleteSuccessRunnable(DeleteCommentTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.callback.onCommentSelected(task.item);
    }
}
