/*
 * Logs a gif_start analytics event, then requests recording permission with the application
 * context, giving ProjectionPermissionCallback a reference to this runnable.
 */
package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class GifStartRunnable implements Runnable {
    final GifFloatWindow manager;

    GifStartRunnable(GifFloatWindow manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details","gif_start",null);
        RecordPermissionManager.requestPermission(RecorderApplication.getAppContext(), new ProjectionPermissionCallback(this));
    }
}
