/*
 * Runs on the UI thread after a reply is created and passes the new item to the task callback's
 * onCommentSelected.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class InsertReplySuccessTask implements Runnable {

  final InsertReplyTask task;
  final CommentItem item;

  InsertReplySuccessTask(final InsertReplyTask task, final CommentItem item) {
    this.task = task;
    this.item = item;
  }

  @Override
  public void run() {
    task.callback.onCommentSelected(item);
  }
}
