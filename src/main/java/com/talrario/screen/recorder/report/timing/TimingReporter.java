/*
 * Sends timing and click events to a_2.a, but only for a sampled share of devices and only in the
 * first hour after the first launch. Both checks cache what they read in static fields on first
 * use, so the sample decision and the first launch time are each read once per process. Every
 * report method takes the same steps: return unless sampled, return unless inside the window, then
 * log in debug builds and send its event name with either the current time in milliseconds or an
 * empty string.
 */
package com.talrario.screen.recorder.report.timing;

import android.content.Context;

import com.d.a.a.a_2;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;

public class TimingReporter {
    /**
     * Boxed so that null means not loaded yet; filled from AppSettings on the first window check.
     */
    private static Long firstLaunchTime;
    /**
     * Null until isSampled first runs; after that the cached answer is used for the rest of the
     * process.
     */
    private static Boolean sampled;

    private static boolean isSampled() {
        if (sampled == null) {
            // Uses the context held by RecorderApplication, so the application must already be
            // created.
            Context context = RecorderApplication.getAppContext();
            int lastDigitOfSdk = PackageUtils.getLastDigitOfSdk(context);
            int lastDigitOfAndroidId = PackageUtils.getLastDigitOfAndroidId(context);
            // The device is sampled only when the two PackageUtils values are equal; for example 3
            // and 3 sample it, while 3 and 7 do not.
            if (lastDigitOfSdk == lastDigitOfAndroidId) {
                sampled = true;
            } else {
                sampled = false;
            }
        }
        return sampled;
    }

    private static boolean isWithinWindow() {
        if (firstLaunchTime == null) {
            firstLaunchTime = AppSettings.getFirstLaunchTime();
        }
        // Elapsed time is recomputed on every call. A negative result, meaning the clock is
        // earlier than the first launch, fails the check, and so does 3,600,000 ms or more; 59
        // minutes passes and 60 minutes does not.
        if (System.currentTimeMillis() - firstLaunchTime < 0 || System.currentTimeMillis() - firstLaunchTime >= 1000*60*60 /* an hour */) {
            return false;
        }
        return true;
    }

    public static void reportInstall() {
        // The sample check comes first, so on a device that isn't sampled the first launch time is
        // never read.
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "install_time:" + System.currentTimeMillis());
        }
        // The value is the current time in milliseconds written as a decimal string.
        a_2.a("install_time", System.currentTimeMillis() + "");
    }

    public static void reportOpen() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "open_time:" + System.currentTimeMillis());
        }
        a_2.a("open_time", System.currentTimeMillis() + "");
    }

    public static void reportStartRecClick() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "clk_startRec");
        }
        // Click and recording-state events send an empty value; only install and open carry a
        // timestamp.
        a_2.a("clk_startRec", "");
    }

    public static void reportRecStarted() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "rec_started");
        }
        a_2.a("rec_started", "");
    }

    public static void reportStopRecClick() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "clk_stopRec");
        }
        a_2.a("clk_stopRec", "");
    }

    public static void reportViewVideoClick() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "clk_viewVid");
        }
        a_2.a("clk_viewVid", "");
    }

    public static void reportEnterHomeClick() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "clk_enterHome");
        }
        a_2.a("clk_enterHome", "");
    }

    public static void reportScreenshotClick() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "clk_screenshot");
        }
        a_2.a("clk_screenshot", "");
    }

    public static void reportToolboxClick() {
        if (!isSampled()) {
            return;
        }
        if (!isWithinWindow()) {
            return;
        }
        if (BuildFlags.DEBUG) {
            Logger.info("IPLRPT", "clk_toolbox");
        }
        a_2.a("clk_toolbox", "");
    }
}
