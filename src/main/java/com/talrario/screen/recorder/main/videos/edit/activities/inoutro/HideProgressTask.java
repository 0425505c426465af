/*
 * Hides the loading bar of the dialog held by a bitmap update task. The bar picked follows the
 * dialog's current orientation, and a null bar is skipped.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.view.View;
import android.widget.ProgressBar;

class HideProgressTask implements Runnable {
  final BitmapUpdateTask task;

  HideProgressTask(BitmapUpdateTask task) {
    this.task = task;
  }

  @Override public void run() {
    ProgressBar loadingBar = task.dialog.getLoadingBar();
    if (loadingBar != null) {
      loadingBar.setVisibility(View.GONE);
    }
  }
}
