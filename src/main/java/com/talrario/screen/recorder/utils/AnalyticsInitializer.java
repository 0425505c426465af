/*
 * Sets up the a_2 component at startup, with a key chosen by BuildFlags.test, then applies fixed
 * settings, the version name and an InterruptReporter. reportError forwards an exception only
 * while error reporting is enabled in AppSettings.
 */
package com.talrario.screen.recorder.utils;

import android.app.Application;

import com.baidu.a.a_2;
import com.dianxinos.a.a.d_2;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.config.BuildFlags;

public class AnalyticsInitializer {
    private static String primaryAppKey = "<PRIMARY_APP_KEY>";
    private static String secondaryAppKey = "<SECONDARY_APP_KEY>";

    public static void init(Application app) {
        boolean useProduction = !BuildFlags.test;
        try {
            a_2.a(app, useProduction ? primaryAppKey : secondaryAppKey);
        } catch (NullPointerException e) {
            // A NullPointerException from the first call skips every later setup step.
            return;
        }
        a_2.a(d_2.a(app));
        a_2.a(false);
        a_2.b(useProduction);
        a_2.d(true);
        a_2.c(false);
        a_2.a("PackageName", "com.example.app");
        a_2.b(PackageUtils.getVersionName(app));
        a_2.a(new InterruptReporter(app));
    }

    static void reportError(Exception e) {
        if (AppSettings.isErrorReportingEnabled()) {
            // The flag is cleared before forwarding, so later errors are dropped until something
            // turns it back on.
            AppSettings.setErrorReportingEnabled(false);
            a_2.a(e);
        }
    }
}
