/*
 * Parses the host activity's intent on the thread that runs this, then posts a
 * PictureExistenceTask to the main thread, so parsing always comes first.
 */
package com.talrario.screen.recorder.main.picture;

class ScheduleRunnable implements Runnable {
  final PictureEditActivity host;

  ScheduleRunnable(PictureEditActivity host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.parseIntent();
    com.talrario.screen.recorder.utils.thread.TaskRunner.postToMain(new PictureExistenceTask(this));
  }
}
