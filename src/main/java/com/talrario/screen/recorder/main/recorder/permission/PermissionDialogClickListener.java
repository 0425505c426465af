package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.talrario.screen.recorder.main.permission.PermissionHelper;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
  final PermissionCallback2 callback;
  final Context context;

  PermissionDialogClickListener(Context context, PermissionCallback2 permissionCallback2) {
    this.context = context;
    this.callback = permissionCallback2;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other button is
    // ignored.
    if (i == -1) {
      dialogInterface.dismiss();
      if (PermissionHelper.getChecker().openPermissionSettings(context)) {
        RecordAudioPermission.postCancel(callback);
      } else {
        // Failure code 2 is distinct from code 0 in AudioPermissionRunnable.
        RecordAudioPermission.notifyFailure(callback, 2);
      }
      // Runs after either outcome of the positive button.
      RecordAudioPermission.onNoAudioOk();
    } else if (i == -2) {
      dialogInterface.cancel();
    }
  }
}
