/*
 * Static helpers that send permission-flow events to AnalyticsReporter under the record_details
 * category. They attach a lazily built device string as the extra unless the caller asks for none.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.os.Build;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class ReportLogger {
    private static String deviceInfo;

    static {
        ReportLogger.deviceInfo = null;
    }

    public ReportLogger() {
        super();
    }

    private static String getDeviceInfo() {
        // Built on first use and then cached: the model, SDK level and ROM version joined by
        // underscores.
        if (ReportLogger.deviceInfo == null) {
            ReportLogger.deviceInfo = Build.MODEL + "_" + Build.VERSION.SDK_INT + "_" + ScreenUtils.getRomVersion();
        }

        return ReportLogger.deviceInfo;
    }

    public static void reportEvent(String label) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", label, ReportLogger.getDeviceInfo());
    }

    public static void reportError(String error, Throwable tr) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportError(error, tr);
    }

    public static void reportEventWithoutExtra(String label) {
        AnalyticsReporter.getInstance();
        // Same category, but with no device extra.
        AnalyticsReporter.reportLabelEvent("record_details", label, null);
    }
}
