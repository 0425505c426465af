package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class ScreenRecordDismissListener implements DialogInterface.OnDismissListener {
  final ScreenRecordPermissionActivity owner;

  ScreenRecordDismissListener(ScreenRecordPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Marks the recording start before the quit receiver is re-registered.
    SystemUiCrashChecker.markRecordingStart();
    // Unregisters before registering, so repeated dismissals never leave two receivers registered.
    owner.unregisterQuitReceiver();
    owner.registerQuitReceiver();
  }
}
