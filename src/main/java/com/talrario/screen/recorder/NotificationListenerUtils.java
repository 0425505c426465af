/*
 * Checks whether this package holds notification-listener access, and opens the system settings
 * page to grant it. The open path runs only when the page resolves and access is not yet granted.
 * Every failure, including an unresolvable page, is sent to AnalyticsReporter with the same
 * message.
 */
package com.talrario.screen.recorder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class NotificationListenerUtils {
    public static boolean isListenerEnabled(Context context) {
        final boolean enabled;
        String pkgName = context.getPackageName();
        // The secure setting holds flattened component names joined by colons. A null or empty
        // value means no listeners are enabled, so the result is false.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            enabled = enabledName(names, pkgName);
        } else {
            enabled = false;
        }
        return enabled;
    }

    private static boolean enabledName(String[] names, String pkgName) {
        for (int i = 0; i < names.length; i++) {
            // Entries that do not parse give null and are skipped. The first component whose
            // package equals ours returns true, whatever its class name.
            final ComponentName cn = ComponentName.unflattenFromString(names[i]);
            if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void openListenerSettings(Context context) {
        // If access is already granted, the call does nothing and reports nothing.
        if (isListenerSettingsAvailable(context)) {
            if (!isListenerEnabled(context)) {
                try {
                    ScreenUtils.openNotificationListenerSettings(context);
                } catch (ActivityNotFoundException e) {
                    AnalyticsReporter.getInstance();
                    AnalyticsReporter.reportError("读取通知授权页面无法打开", e);
                } catch (SecurityException e) {
                    AnalyticsReporter.getInstance();
                    AnalyticsReporter.reportError("读取通知授权页面无法打开", e);
                } catch (Exception unexpect) {
                    AnalyticsReporter.getInstance();
                    AnalyticsReporter.reportError("读取通知授权页面无法打开", unexpect);
                }
            }
        } else {
            AnalyticsReporter.getInstance();
            // There is no exception to report here, so a null Throwable is passed, cast to pick
            // the Throwable overload.
            AnalyticsReporter.reportError("读取通知授权页面无法打开", (Throwable) null);
        }
    }

    public static boolean isListenerSettingsAvailable(Context context) {
        // MATCH_DEFAULT_ONLY limits the query to activities that an implicit startActivity could
        // launch. An empty list means the settings page cannot be opened.
        return !context.getApplicationContext().getPackageManager().queryIntentActivities(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
