/*
 * Singleton for the whole process that wraps the b_2 service and queues most reports as small
 * Runnable tasks on TaskRunner, each of which reads the package-private service field directly.
 * The first getInstance call builds the service from the application context and calls its a(0),
 * and any later context is ignored. reportInstallReferrer differs from the rest: it builds its
 * JSON and calls the service on the caller's thread.
 */
package com.talrario.screen.recorder.report.pasta;

import android.content.Context;

import com.dianxinos.dxservice.core.b_2;
import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient {

    /**
     * Log tag that the task classes in this package share.
     */
    static final String TAG = ReportClient.class.getSimpleName();
    private static ReportClient instance;
    b_2 service;

    private ReportClient(Context context) {
        service = b_2.a(context.getApplicationContext());
        service.a(0);
    }

    public static ReportClient getInstance(Context context) {
        // Locked on the class so that concurrent first calls create a single client.
        synchronized (ReportClient.class) {
            if (instance == null) {
                instance = new ReportClient(context);
            }
        }
        return instance;
    }

    public void reportAlive() {
        TaskRunner.execute(new AliveTask(this));
    }

    public void reportStart() {
        TaskRunner.execute(new StartTask(this));
    }

    public void reportSign(String signature) {
        TaskRunner.execute(new SignTask(this, signature));
    }

    public void reportJsonEvent(String serverKey, JSONObject data) {
        TaskRunner.execute(new JsonEventTask(this, serverKey, data));
    }

    @Deprecated
    public void reportEvent(String key, String json) {
        TaskRunner.execute(new EventTask(this, key, json));
    }

    public void reportInstallReferrer(Context context, String referrer) {
        JSONObject json = new JSONObject();

        try {
            json.put("r", referrer);
            // r_t is the wall-clock time in milliseconds at the moment this method runs.
            json.put("r_t", System.currentTimeMillis());
            service.a("install_referrer", 0, 0, 4, json);
        } catch (JSONException e) {
            // On a JSON error the service call is skipped, and the stack trace is printed only in
            // debug builds.
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public void reportDrecEvent(final String key, final String label) {
        // DrecEventTask takes label before key, so the arguments are swapped here on purpose.
        TaskRunner.execute(new DrecEventTask(this, label, key));
    }

    /**
     * Returns key unchanged; every task that builds an "ac" field goes through this method.
     */
    final String toActionCode(String key) {
        return key;
    }

    public void reportJsonLabelEvent(String action, String label) {
        TaskRunner.execute(new JsonLabelTask(this, action, label));
    }

    public void reportValueEvent(String action, String label, long value) {
        // ValueEventTask takes value before label.
        TaskRunner.execute(new ValueEventTask(this, action, value, label));
    }
}
