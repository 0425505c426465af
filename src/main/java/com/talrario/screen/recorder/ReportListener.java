/*
 * Implements the a_2 callback for RecorderApplication and passes each call's three strings
 * unchanged to AnalyticsReporter as a label event.
 */
package com.talrario.screen.recorder;

import com.c.a.a.d.a_2;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ReportListener implements a_2 {
    final RecorderApplication application;

    ReportListener(RecorderApplication application) {
        this.application = application;
    }

    @Override
    public void a(String event, String label, String more) {
        // forward the library's events to analytics
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(event, label, more);
    }
}
