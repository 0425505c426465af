/*
 * Hides the host activity's loading view, re-enables the mosaics, crop, brush, reset and save
 * buttons, and then calls updateMode. Because it touches views, it must run on the main thread.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;

class EnableControlsRunnable implements Runnable {
  final PictureSourceTask host;

  EnableControlsRunnable(PictureSourceTask host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.loadingView.setVisibility(View.GONE);
    host.activity.mosaicsButton.setEnabled(true);
    host.activity.cropButton.setEnabled(true);
    host.activity.brushButton.setEnabled(true);
    host.activity.resetButton.setEnabled(true);
    host.activity.saveButton.setEnabled(true);
    host.activity.updateMode();
  }
}
