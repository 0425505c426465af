/*
 * Adapts the media module's error callback to AnalyticsReporter by passing throwables, error
 * messages with their extra throwable, and key events with category, button and source on
 * unchanged.
 */
package com.talrario.screen.recorder;

import com.talrario.screen.recorder.media.report.MediaErrorCallback;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ErrorLoggerCallback implements MediaErrorCallback {

    final RecorderApplication controller;

    ErrorLoggerCallback(RecorderApplication controller) {
        this.controller = controller;
    }

    @Override
    public void reportThrowable(Throwable error) {
        AnalyticsReporter.getInstance().reportThrowable(error);
    }

    @Override
    public void reportError(String error, Throwable extra) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportError(error, extra);
    }

    @Override
    public void reportKeyEvent(String category, String button, String source) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportKeyEvent(category, button, source);
    }
}
