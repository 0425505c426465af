package com.talrario.screen.recorder.utils;

import android.app.Application;

/**
 * The listener handed to the stats SDK: an error the SDK meets is passed on to
 * AnalyticsInitializer.reportError, which sends at most one.
 */
final class InterruptReporter {
    private final Application app;

    InterruptReporter(Application app) {
        this.app = app;
    }

    void onError(Exception e) {
        Logger.warn("InterruptReporter", "stats error in " + app.getPackageName() + ": " + e);
        AnalyticsInitializer.reportError(e);
    }
}
