/*
 * Runs one tick of the auto-next countdown. While the tip container is visible, it adds 20 to the
 * ring every 20 ms; at 5000 it reports a switch and hides the tip.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

import android.view.View;

class ProgressUpdater implements Runnable {

  final VideoControllerView controller;

  ProgressUpdater(VideoControllerView controller) {
    this.controller = controller;
  }

  @Override public void run() {
    if (controller.autoNextTipContainer != null) {
      float progress = controller.countdownProgress.getProgress();
      // Once the container is hidden, the runnable does not post itself again, so the countdown
      // stops.
      if (controller.autoNextTipContainer.getVisibility() == View.VISIBLE) {
        if (progress >= 5000) {
          if (controller.videoSwitchListener != null) {
            // Type 4 marks a switch triggered by the countdown running out.
            controller.videoSwitchListener.onVideoSwitch(true, 4);
          }
          controller.hideAutoNext();
        } else {
          controller.countdownProgress.setProgress(progress + 20);
          controller.postDelayed(this, 20);
        }
      }
    }
  }
}
