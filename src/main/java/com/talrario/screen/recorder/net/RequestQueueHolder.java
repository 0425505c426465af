package com.talrario.screen.recorder.net;

import com.android.a.l;
import com.android.a.m;
import com.talrario.screen.recorder.RecorderApplication;

public class RequestQueueHolder {
    /**
     * Volatile is required for the double-checked locking, so other threads never see a half-built
     * queue.
     */
    private volatile static m requestQueue;

    private RequestQueueHolder() {

    }

    public static m getInstance() {
        if (requestQueue == null) {
            synchronized (RequestQueueHolder.class) {
                if (requestQueue == null) {
                    // It is built once, on the application context, so it outlives any activity.
                    requestQueue = com.android.a.a.m.a(RecorderApplication.getAppContext());
                }
            }
        }

        return requestQueue;
    }

    public static void add(l<?> request) {
        getInstance().a(request);
    }

    public static void cancelAll(String tag) {
        getInstance().a(tag);
    }
}
