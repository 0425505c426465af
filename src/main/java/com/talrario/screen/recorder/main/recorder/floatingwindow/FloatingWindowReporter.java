/*
 * Sends floating-window recording analytics: each method reports one event under the
 * "record_details" category through AnalyticsReporter's static methods. Most of them are label
 * events. reportExit sends a flagged event and reportRecordTime sends a value event. Labels are
 * either fixed strings ("window", "", or null) or built from the arguments and the media recording
 * parameters. RecordButtonClickListener and the recorder tasks reach this class through the
 * manager's recordCommands field.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.Context;
import android.support.v4.util.Pair;

import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.NumberFormatUtils;

public class FloatingWindowReporter {

    private final Context context;

    public FloatingWindowReporter(Context ctx) {
        context = ctx;
    }

    /**
     * Besides the "fw_mainc" event, a main-button click also starts an analytics session.
     */
    void reportMainClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "fw_mainc", null);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.startSession();
    }

    void reportOpen() {
        AnalyticsReporter.getInstance();
        // This is the one event that passes an empty-string label rather than null or "window".
        AnalyticsReporter.reportLabelEvent("record_details", "open", "");
    }

    void reportRecordStart() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_start", "window");
    }

    void reportPsc() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "fw_psc", null);
    }
    void reportRecordPause() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_pause", "window");
    }

    void reportRucClick() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "fw_ruc", null);
    }

    void reportRecordContinue() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_continue", "window");
    }

    void reportRecordStop() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_stop", "window");
    }

    /**
     * The package name is sent as the label, so each app gets its own label value.
     */
    void reportRecordAppStart(String pkg) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_app_start", pkg);
    }

    void reportRecordApp(String pkg) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_app", pkg);
    }

    /**
     * The label is the arrow-joined trail built by AttachInfoReportTask, e.g. "A->B->".
     */
    void reportAppsInRecording(String packages) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_apps_in_recording", packages);
    }

    void reportLocalVideos() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "local_videos", "window");
    }

    void reportExit() {
        AnalyticsReporter.getInstance();
        // Sent through reportFlaggedEvent with the flag set to true, unlike the label events in
        // the other methods.
        AnalyticsReporter.reportFlaggedEvent("record_details", "exit", "window", true);
    }

    void reportRecordMove() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_move", null);
    }

    void reportHide() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "hide", null);
    }

    void reportRecordTime(long duration) {
        AnalyticsReporter.getInstance();
        // The duration travels as the event's numeric value with no label.
        AnalyticsReporter.reportValueEvent("record_details", "record_time", null, duration);
    }

    void reportRecordQuality() {
        Pair videoResolution = MediaRecordParams.getVideoResolution();
        int storedFrameRate = MediaRecordParams.getStoredVideoFrameRate();
        int storedVideoBitrate = MediaRecordParams.getStoredVideoBitrate();
        int audioSampleRate = MediaRecordParams.getAudioSampleRate();
        int videoFrameRate = MediaRecordParams.getVideoFrameRate();
        int videoBitrate = MediaRecordParams.getVideoBitrate();
        // The order here differs from the fetch order: the sample rate goes last. For example,
        // 1280x720, stored 30/8000000, current 30/8000000 and 44100 Hz give
        // "1280X720_30_8000000_30_8000000_44100".
        String label = videoResolution.first + "X" + videoResolution.second + "_" + storedFrameRate + "_" + storedVideoBitrate + "_" + videoFrameRate + "_" + videoBitrate + "_" + audioSampleRate;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_quality", label);
    }

    void reportRecordFileNull(int reason) {
        AnalyticsReporter.getInstance();
        // Reason 3 is sent as the label "reason = 3".
        AnalyticsReporter.reportLabelEvent("record_details", "record_file_null", "reason = " + reason);
    }

    void reportRecordFinish(int error, long duration, long fileSize) {
        // Builds "error_duration_sizeMB" with the size run through formatMegabytes, e.g. error 0
        // and 60000 ms give "0_60000_" + formatted size + "MB".
        String sizeInfo = new StringBuffer().append(error).append("_").append(duration).append("_").append(NumberFormatUtils.formatMegabytes(fileSize)).append("MB").toString();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_finish", sizeInfo);
    }
}
