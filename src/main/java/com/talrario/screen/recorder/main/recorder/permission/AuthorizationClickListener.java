/*
 * Dialog button handler that dismisses its dialog and then reports an "authorization_click" event
 * through the owning ScreenRecordPermissionActivity.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class AuthorizationClickListener implements DialogInterface.OnClickListener {
    final ScreenRecordPermissionActivity owner;

    AuthorizationClickListener(ScreenRecordPermissionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.reportEvent("authorization_click");
    }
}
