package com.talrario.screen.recorder.main.recorder.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the owner activity (the screen-record permission or the failure activity) on any
 * dismissal, whether by button, cancel or code.
 */
class FinishOnDismissListener implements DialogInterface.OnDismissListener {
  final Activity owner;

  FinishOnDismissListener(Activity activity) {
    this.owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // The activity finishes on any dismissal of the dialog, including cancel.
    owner.finish();
  }
}
