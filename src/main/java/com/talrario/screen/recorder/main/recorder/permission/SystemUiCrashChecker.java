/*
 * Detects a likely SystemUI crash right after a recording starts and can send the user to
 * SystemUI's app details. markRecordingStart, on Android M and later only, stores the start time
 * and sets a pending flag; checkCrash, called from the permission activity's onDestroy, consumes
 * that flag. All state is static and shared, and reportCrashResolved reports once per crash that
 * triggered the settings jump.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.os.Build;

import com.dianxinos.a.b.a_2;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.AppExecutors;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class SystemUiCrashChecker {
    private static long startTime;
    private static boolean crashPending;
    private static boolean crashReported;

    public static void checkCrash(Context context) {
        // With an active projection it returns without clearing crashPending, so a later call can
        // still check.
        if (!crashPending || RecordPermissionManager.isProjectionActive()) return;
        // Closed shortly after the recording start without an active projection: treated as a SystemUI crash
        long diff = System.currentTimeMillis() - startTime;
        // Closing 500 ms after the start reports and opens settings; 1500 ms only reports; 4000 ms
        // does neither.
        if (diff < 3000) {
            String sb = a_2.l(context) +
                "_" +
                a_2.k(context) +
                "_" +
                diff;
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportValueEvent(
                "record_details",
                "system_ui_crash_when_start_recording",
                sb,
                diff
            );
            if (diff < 800) {
                gotoPermissionSettings(context, true, false);
                crashReported = true;
            }
        }
        // Cleared on every path past the early return, so each start is judged once.
        crashPending = false;
    }

    public static void reportCrashResolved() {
        if (crashReported) {
            crashReported = false;
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent(
                "record_details",
                "system_ui_crash_resolved",
                null
            );
        }
    }

    /**
     * True only if opening app details is not blocked and SystemUI's details page can be opened.
     */
    public static boolean isSystemUiCheckNeeded(Context context) {
        return !ScreenUtils.isAppDetailsBlocked()
            && ScreenUtils.canOpenAppDetails(context, "com.android.systemui");
    }

    public static void gotoPermissionSettings(Context context, boolean autoGo, boolean fromNotification) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(
            "record_details",
            "system_ui_crash_goto_perm",
            fromNotification ? "click" : "auto"
        );
        boolean installed;
        try {
            // Any exception counts as not opened, which also skips the delayed follow-up.
            installed = ScreenUtils.openAppDetails(context, "com.android.systemui");
        } catch (Exception e) {
            installed = false;
        }
        if (installed && autoGo) {
            // In auto mode, StartActivityRunnable starts 400 ms later on the task runner.
            AppExecutors.TaskRunner.postDelayed(
                new StartActivityRunnable(context),
                400
            );
        }
    }

    public static void markRecordingStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.info("SystemUICrashWhenStartRecordingChecker", "save start time");
            startTime = System.currentTimeMillis();
            crashPending = true;
        }
    }
}
