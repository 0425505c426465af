package com.talrario.screen.recorder.main.picture;

import android.view.View;

/**
 * Undoes the loading state once sources are ready; it touches views, so it must run on the main
 * thread.
 */
class EnableControlsRunnable implements Runnable {
  final PictureSourceTask host;

  EnableControlsRunnable(PictureSourceTask host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.loadingView.setVisibility(View.GONE);
    host.activity.progressView.setEnabled(true);
    host.activity.clearButton.setEnabled(true);
    host.activity.composeButton.setEnabled(true);
    host.activity.undoButton.setEnabled(true);
    host.activity.previewButton.setEnabled(true);
    // The preview is refreshed only after the controls are enabled again.
    host.activity.refreshPreview();
  }
}
