/*
 * Checks at most once until the next reset whether the app may post notifications. When it may
 * not, it opens the permission prompt activity, or the failure guide if notification settings are
 * marked unavailable.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.talrario.screen.recorder.config.AppSettings;

public class NotificationPermissionChecker {
    /**
     * Process-wide latch: once it is set, checks are skipped until resetChecked clears it.
     */
    private static boolean notificationChecked;

    static {
        NotificationPermissionChecker.notificationChecked = false;
    }

    public NotificationPermissionChecker() {
        super();
    }

    public static void resetChecked() {
        NotificationPermissionChecker.notificationChecked = false;
    }

    public static boolean isChecked() {
        return NotificationPermissionChecker.notificationChecked;
    }

    /**
     * Returns true only when this call found notifications disabled and launched a screen; a
     * repeat call before a reset returns false even if notifications are still disabled.
     */
    public static boolean checkNotificationPermission(Context context) {
        boolean result = false;
        boolean enabled = false;
        if (!NotificationPermissionChecker.notificationChecked) {
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (enabled) {
                NotificationPermissionChecker.notificationChecked = true;
            } else {
                if (!AppSettings.isNotificationSettingsAvailable()) {
                    // Type 1 makes PermissionFailureActivity show its notification guide message.
                    PermissionFailureActivity.start(context, 1);
                } else {
                    NotificationPermissionActivity.start(context);
                }
                NotificationPermissionChecker.notificationChecked = true;
            }
            result = !enabled;
        }
        return result;
    }
}
