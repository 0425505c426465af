/*
 * Runnable that starts MiuiGuidanceActivity from the application context, so the launch does not
 * use the activity as its context.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.RecorderApplication;

class OverlayGuideRunnable implements Runnable {
  final DrawOverlayPermissionActivity owner;

  OverlayGuideRunnable(DrawOverlayPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public void run() {
    MiuiGuidanceActivity.start(RecorderApplication.getAppContext());
  }
}
