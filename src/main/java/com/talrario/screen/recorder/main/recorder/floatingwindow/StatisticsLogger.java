/*
 * Runs a StopStateCheckTask with the given tag on TaskRunner, and reports stop durations under
 * record_details / record_stop_time. Example: tag "x" with duration 3 gives the label
 * "x_duration=3".
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class StatisticsLogger {
    public static void runStateCheck(String tag) {
        TaskRunner.execute(new StopStateCheckTask(tag));
    }

    static void reportStopDuration(final int duration, String tag) {
        AnalyticsReporter.getInstance();
        String event = tag + "_" + "duration=" + duration;
        AnalyticsReporter.reportLabelEvent("record_details",
                "record_stop_time", event);
    }
}
