/*
 * Runnable that sends the external storage state as a record_details label event and then marks
 * the storage report as sent in AppSettings. Any Exception is caught and dropped, so a failure
 * ends the task quietly.
 */
package com.talrario.screen.recorder;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.ScreenUtils;

class StorageReportTask implements Runnable {
    final WelcomeFlow flow;

    StorageReportTask(WelcomeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        try {
            // Concatenating with the empty string turns the result into text, giving "null" if the
            // call returns null.
            String report = "" +
                    ScreenUtils.getStorageState(RecorderApplication.getAppContext(), 60);
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent(
                    "record_details",
                    "write_external_storage", report);

            // Reached only after the report call returns, so an exception leaves
            // the reported flag unchanged.
            AppSettings.setStorageReported(true);
        } catch (Exception e) {
        }
    }
}
