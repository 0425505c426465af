package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
  final ScreenRecordPermissionActivity owner;

  FinishOnDismissListener(ScreenRecordPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // The activity finishes on any dismissal of the dialog, including cancel.
    owner.finish();
  }
}
