/*
 * Dialog click listener that dismisses the dialog for any button index, which in turn runs the
 * dialog's dismiss listeners.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final ScreenRecordPermissionActivity owner;

  DismissClickListener(ScreenRecordPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
