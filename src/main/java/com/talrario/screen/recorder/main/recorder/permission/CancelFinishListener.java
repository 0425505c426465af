/*
 * Finishes the owning NotificationPermissionActivity when its dialog is cancelled, so the host
 * activity closes together with the dialog instead of staying behind it.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final NotificationPermissionActivity notificationPermissionActivity;

    CancelFinishListener(NotificationPermissionActivity notificationPermissionActivity) {
        this.notificationPermissionActivity = notificationPermissionActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.notificationPermissionActivity.finish();
    }
}
