/*
 * Sends one-shot analytics events about the floating window, each tagged with the current overlay
 * and toast-window permission state. startTracking arms five flags and starts watching the
 * system-alert-window app op. Each log method then reports at most once per startTracking call,
 * clearing its flag before reporting. The first click or move stops the app-op watch, so
 * AppOpsListener reports permission changes only between startTracking and that first interaction.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.app.AppOpsManager;
import android.content.Context;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ScreenUtils;

public class FloatingWindowManager {
    /**
     * A single shared listener instance, so stopWatchingMode in unregisterAppOps removes the same
     * object that startWatchingMode registered.
     */
    private static AppOpsManager.OnOpChangedListener appOpsListener = new AppOpsListener();

    /**
     * Every flag starts false, so none of the log methods reports anything before startTracking
     * has run.
     */
    private static boolean drawLogged = false;
    private static boolean attachLogged = false;
    private static boolean addFailedLogged = false;
    private static boolean clickOrMoveLogged = false;
    private static boolean noAlertPermLogged = false;

    /**
     * Arms every one-shot report and watches the overlay permission until the first click or move;
     * called where the overlay permission is found missing.
     */
    public static void startTracking() {
        drawLogged = true;
        attachLogged = true;
        addFailedLogged = true;
        clickOrMoveLogged = true;
        noAlertPermLogged = true;
        // If registering the watch fails, the failure is reported, but the NoAlertPerm report
        // below still runs.
        try {
            ((AppOpsManager) RecorderApplication.getAppContext().getSystemService(Context.APP_OPS_SERVICE))
                    .startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                            RecorderApplication.getAppContext().getPackageName(), appOpsListener);
        } catch (Exception e) {
            logFloatWindow("registerAppOpsWatchingMode exception");
        }
        // Reported at once, because its flag was set just above.
        logNoAlertPerm();
    }

    public static void logNoAlertPerm() {
        if (noAlertPermLogged) {
            noAlertPermLogged = false;
            logFloatWindow("NoAlertPerm");
        }
    }

    public static void logOnDraw() {
        if (drawLogged) {
            drawLogged = false;
            logFloatWindow("onDraw");
        }
    }

    public static void logAttach() {
        if (attachLogged) {
            attachLogged = false;
            logFloatWindow("attach");
        }
    }

    public static void logAddFailed() {
        if (addFailedLogged) {
            addFailedLogged = false;
            logFloatWindow("addfailed");
        }
    }

    /**
     * Click and move share one flag, so whichever comes first is reported and the other is
     * dropped; either one stops the app-op watch.
     */
    public static void logClick() {
        if (clickOrMoveLogged) {
            clickOrMoveLogged = false;
            logFloatWindow("click");
            unregisterAppOps();
        }
    }

    public static void logMove() {
        if (clickOrMoveLogged) {
            clickOrMoveLogged = false;
            logFloatWindow("move");
            unregisterAppOps();
        }
    }


    /**
     * Builds a label such as "click:canDrawOverlays:true_canToastWindow:false_", appends
     * "miui_version:" and the version only on MIUI, and reports it under record_details /
     * float_window_display_track.
     */
    static void logFloatWindow(String tag) {
        boolean alertPermGranted = false;
        boolean toastPermGranted = false;
        // If either permission check throws, that value stays false and the report still goes out.
        try {
            alertPermGranted = ScreenUtils.canDrawOverlays(RecorderApplication.getAppContext());
        } catch (Exception ignored) {}
        try {
            toastPermGranted = ScreenUtils.canToastWindow(RecorderApplication.getAppContext());
        } catch (Exception ignored) {}

        String miuiInfo = ScreenUtils.isMiui() ? "miui_version:" + ScreenUtils.getMiuiVersion() : "";
        String permission = "canDrawOverlays:" + alertPermGranted + "_" + "canToastWindow:" + toastPermGranted + "_" + miuiInfo;
        String event = tag + ":" + permission;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
                "float_window_display_track", event);
    }

    private static void unregisterAppOps() {
        try {
            ((AppOpsManager) RecorderApplication.getAppContext().getSystemService(Context.APP_OPS_SERVICE))
                    .stopWatchingMode(appOpsListener);
        } catch (Exception e) {
            logFloatWindow("unRegisterAppOpsWatchingMode exception");
        }
    }
}
