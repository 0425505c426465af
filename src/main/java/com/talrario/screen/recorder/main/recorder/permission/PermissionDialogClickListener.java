/*
 * Button handler for the no-audio permission dialog. The positive button dismisses the dialog and
 * tries to open the permission settings, reporting a cancel if that worked or failure code 2 if
 * not, and then logs the acknowledgement. The negative button cancels the dialog.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.talrario.screen.recorder.main.permission.PermissionHelper;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
  final AudioPermissionCallback callback;
  final Context context;

  PermissionDialogClickListener(Context context, AudioPermissionCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Any other button is ignored.
    if (i == DialogInterface.BUTTON_POSITIVE) {
      dialogInterface.dismiss();
      if (PermissionHelper.getChecker().openPermissionSettings(context)) {
        RecordAudioPermission.postCancel(callback);
      } else {
        RecordAudioPermission.notifyFailure(callback, 2);
      }
      RecordAudioPermission.onNoAudioOk();
    } else if (i == DialogInterface.BUTTON_NEGATIVE) {
      // cancel also dismisses, so both the cancel and the dismiss listeners of the dialog run.
      dialogInterface.cancel();
    }
  }
}
