package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class ScreenRecordDismissListener implements DialogInterface.OnDismissListener {
  final ScreenRecordPermissionActivity owner;

  ScreenRecordDismissListener(ScreenRecordPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Marks the recording start before the screen capture is requested.
    SystemUiCrashChecker.markRecordingStart();
    // Requests the screen capture, then stops the guide's hand animation.
    owner.requestScreenCapture();
    owner.stopHandAnimators();
  }
}
