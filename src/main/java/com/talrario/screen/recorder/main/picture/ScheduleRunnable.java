package com.talrario.screen.recorder.main.picture;

class ScheduleRunnable implements Runnable {
  final PictureEditActivity host;

  ScheduleRunnable(PictureEditActivity host) {
    this.host = host;
  }

  @Override
  public void run() {
    // Views are updated first, then the existence check is handed to TaskRunner.
    host.updateViews();
    com.talrario.screen.recorder.utils.concurrent.TaskRunner.execute(new PictureExistenceTask(this));
  }
}
