/*
 * Static front end that passes the app's analytics calls to the shared ReportClient, which runs
 * each report as a task on TaskRunner. init must be called first, because every static report
 * method except reportError uses client, and client is null until then. Error reports skip the
 * client and go to a ThrowableTask on TaskRunner. Most event methods end in reportDrecEvent with a
 * key and an optional label, while bundle events are first turned into a JSON object.
 */
package com.talrario.screen.recorder.report;

import android.content.Context;
import android.os.Bundle;

import com.d.a.a.a_2;
import com.d.a.b.b_2;
import com.talrario.screen.recorder.report.pasta.ReportClient;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    /**
     * Set only by init; until then any call that goes through the client throws
     * NullPointerException.
     */
    private static ReportClient client;
    private static AnalyticsReporter instance = new AnalyticsReporter();

    public static void init(Context context) {
        client = ReportClient.getInstance(context);
    }

    private AnalyticsReporter() {
    }

    public static AnalyticsReporter getInstance() {
        return instance;
    }

    public static void startSession() {
        // Queues the "dau" event with no label and then the start report as separate tasks, so the
        // order they run in depends on TaskRunner.
        client.reportDrecEvent("dau", null);
        client.reportStart();

        // Runs on the calling thread, after both reports above are queued.
        a_2.a(b_2.a_2.LEVEL_1);
    }

    public static void reportEvent(String key) {
        client.reportDrecEvent(key, null);
    }

    /**
     * A floating window was added to the window manager.
     */
    public static void reportWindowAdded() {
        client.reportDrecEvent("float_window_add", null);
    }

    /**
     * A floating window is on screen; name tells which one.
     */
    public static void reportWindowShown(String name) {
        client.reportDrecEvent("float_window_show", name);
    }

    /**
     * The only instance method; reach it through getInstance().
     */
    public void reportThrowable(Throwable throwable) {
        reportError(null, throwable);
    }

    public static void reportError(String msg, Throwable throwable) {
        // msg is not used; only the throwable is passed on, and the work runs on TaskRunner rather
        // than the caller's thread.
        TaskRunner.execute(new ThrowableTask(throwable));
    }

    @Deprecated
    public static void reportLabelEvent(String category, String key, String label) {
        // category is ignored; only key and label reach the client.
        client.reportDrecEvent(key, label);
    }

    @Deprecated
    public static void reportFlaggedEvent(String category, String key, String label, boolean flag) {
        // category and flag are ignored, so this sends exactly what reportLabelEvent sends.
        client.reportDrecEvent(key, label);
    }

    public static void reportBundleEvent(String event, Bundle bundle) {
        JSONObject json = new JSONObject();
        // bundle must not be null; putOpt drops null values, and a value it rejects, such as a
        // non-finite double, is logged and skipped while the other keys are still copied.
        for (String key : bundle.keySet()) {
            try {
                json.putOpt(key, bundle.get(key));
            }
            catch (JSONException e) {
                Logger.fail("report error", e);
            }
        }

        client.reportJsonEvent(event, json);
    }

    @Deprecated
    public static void reportKeyEvent(String category, String action, String label) {
        // category is ignored; action becomes the "ac" field of the JSON.
        client.reportJsonLabelEvent(action, label);
    }

    @Deprecated
    public static void reportValueEvent(String category, String action, String label, long value) {
        client.reportValueEvent(action, label, value);
    }
}
