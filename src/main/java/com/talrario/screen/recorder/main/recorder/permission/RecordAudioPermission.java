/*
 * Coordinates the microphone check for recording. requestAudioPermission hands the work to an
 * AudioPermissionRunnable run through TaskRunner.execute. The package-private helpers build the
 * recorder and the permission dialog, hold one recorder in a static field and post outcomes to the
 * caller's callback on the main thread through TaskRunner.runOnMain. release frees the shared
 * recorder.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;

import com.dianxinos.base.util.AppInfoUtils;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.media.util.AudioRecorderFactory;
import com.talrario.screen.recorder.media.util.PcmRecorder;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class RecordAudioPermission {
    /**
     * Being static, one recorder is shared by all requests until release clears it; getRecorder
     * returns it as is.
     */
    static PcmRecorder recorder;

    static void onNoAudioOk() {
        reportNoAudioOk();
    }

    public static void requestAudioPermission(Context context, AudioPermissionCallback callback) {
        requestAudioPermission(null, context, callback);
    }

    public static void requestAudioPermission(int[] src, Context context, AudioPermissionCallback callback) {
        TaskRunner.execute(new AudioPermissionRunnable(context, src, callback));
    }

    static DialogBuilder createPermissionDialog(Context context, AudioPermissionCallback callback) {
        // One PermissionDialogClickListener serves both buttons, and cancelling goes to a
        // CancelDialogListener holding the same callback.
        return PermissionDialogs.createAudioPermissionDialog(context, new PermissionDialogClickListener(context, callback), new CancelDialogListener(callback));
    }

    public static void release() {
        // Repeat calls do nothing once the field is null.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    static void reportNoAudioShow() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "noaudioperm_show", null);
    }

    private static void reportNoAudioOk() {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "noaudioperm_ok", null);
    }

    private static void reportAudioStartFailure(int fail) {
        String reason;
        String version = AppInfoUtils.getVersionName(RecorderApplication.getAppContext()) + "_" + AppInfoUtils.getVersionCode(RecorderApplication.getAppContext());
        // Reason codes map as follows: 1 becomes refuse, 2 becomes failopen and anything else
        // becomes other. For example, fail 2 gives the label failopen_<versionName>_<versionCode>.
        if (fail == 1) {
            reason = "refuse";
        } else {
            if (fail == 2) {
                reason = "failopen";
            } else {
                reason = "other";
            }
        }
        String extra = reason + "_" + version;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "record_audio_fail", extra);
        // Besides the labelled event, a RuntimeException carrying the raw code is sent, so the
        // failure is also recorded as a throwable.
        AnalyticsReporter.getInstance().reportThrowable(new RuntimeException("start audio failed " + fail));
    }

    static PcmRecorder createAudioRecorder(int[] src){
        // A non-empty source array goes to the factory's per-source builder; a null or empty array
        // falls back to a recorder built for MediaRecordParams' sample rate.
        if (src != null && src.length > 0) {
            return AudioRecorderFactory.createForSources(src, new int[]{1, 2}, 2048, true);
        }
        return AudioRecorderFactory.createForSampleRate(MediaRecordParams.getAudioSampleRate(), 1, 2048, true);
    }

    public static PcmRecorder getRecorder() {
        return recorder;
    }

    static void postResult(AudioPermissionCallback callback) {
        // A null callback is ignored; otherwise the allowed result is posted to the main thread.
        if (callback != null) {
            TaskRunner.runOnMain(new AllowedCallbackRunnable(callback));
        }
    }

    static void notifyFailure(AudioPermissionCallback callback, int reason) {
        if (callback != null) {
            TaskRunner.runOnMain(new FailureCallbackRunnable(callback, reason));
        }
        // The failure is reported even when the callback is null.
        reportAudioStartFailure(reason);
    }

    static void postCancel(AudioPermissionCallback callback) {
        if (callback != null) {
            TaskRunner.runOnMain(new CallbackRunnable(callback));
        }
    }
}
