/*
 * Runs on the UI thread after a failed reply insert and reports it through the task callback's
 * onEmpty.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

class InsertReplyFailedTask implements Runnable {

  final InsertReplyTask task;

  InsertReplyFailedTask(final InsertReplyTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.callback.onEmpty();
  }
}
