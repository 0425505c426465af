/*
 * Holds one lazily created Volley request queue for the app and forwards add and cancelAll to it.
 */
package com.talrario.screen.recorder.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talrario.screen.recorder.RecorderApplication;

public class RequestQueueHolder {
    private volatile static RequestQueue requestQueue;

    private RequestQueueHolder() {

    }

    public static RequestQueue getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // queue. The second check inside the lock stops two threads from each creating a queue.
        if (requestQueue == null) {
            synchronized (RequestQueueHolder.class) {
                if (requestQueue == null) {
                    requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(RecorderApplication.getAppContext());
                }
            }
        }

        return requestQueue;
    }

    public static void add(Request<?> request) {
        getInstance().add(request);
    }

    public static void cancelAll(String tag) {
        getInstance().cancelAll(tag);
    }
}
