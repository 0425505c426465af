/*
 * Handles the notification prompt's confirm button. It tries to open notification settings for a
 * result, then tries a plain launch, and only if both fail does it show the failure guide, mark
 * settings unavailable and report the failure.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

class NotificationPermissionOkListener implements DialogInterface.OnClickListener {
    final NotificationPermissionActivity notificationPermissionActivity;

    NotificationPermissionOkListener(NotificationPermissionActivity notificationPermissionActivity) {
        this.notificationPermissionActivity = notificationPermissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stays true unless openNotificationSettings starts the settings screen.
        boolean cannotStart = true;
        ReportLogger.reportEvent("noti_permission_ok");
        // When the for-result launch succeeds, nothing in this block runs and the activity is left
        // open.
        if (!notificationPermissionActivity.openNotificationSettingsForResult()) {
            if (notificationPermissionActivity.openNotificationSettings()) {
                cannotStart = false;
            }

            if (cannotStart) {
                notificationPermissionActivity.showFailureGuide();
                // Clearing this setting makes NotificationPermissionChecker send later checks to
                // the failure activity instead of this prompt.
                AppSettings.setNotificationSettingsAvailable(false);
                ReportLogger.reportEvent("noti_permission_cannot_start");
                ReportLogger.reportError("\u901a\u77e5\u6388\u6743\u9875\u9762\u65e0\u6cd5\u6253\u5f00", null);
            }

            // The activity is finished whether or not the plain launch succeeded.
            notificationPermissionActivity.finish();
        }

        // The dialog is dismissed on every path, including the one that keeps the activity open.
        dialog.dismiss();
    }
}
