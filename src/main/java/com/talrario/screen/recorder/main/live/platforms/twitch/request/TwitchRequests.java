/*
 * Holds the app-wide Volley RequestQueue, created lazily from the application context, and adds or
 * cancels requests by tag. An empty or null tag falls back to a default tag in both methods, so
 * untagged requests can still be cancelled together.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talrario.screen.recorder.RecorderApplication;

public class TwitchRequests {
    private static final String TAG = "twirequmanager";

    private static volatile RequestQueue queue;

    private TwitchRequests() {

    }

    public static RequestQueue getQueue() {
        // Double-checked locking; the volatile field lets the unsynchronized first check see a
        // fully built queue.
        if (queue == null) {
            synchronized (TwitchRequests.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(RecorderApplication.getAppContext());
                }
            }
        }
        return queue;
    }

    public static void addRequest(Request req, String tag) {
        if (req == null) {
            return;
        }
        tag = TextUtils.isEmpty(tag) ? TAG : tag;
        req.setTag(tag);
        getQueue().add(req);
    }

    public static void cancelRequests(String tag) {
        tag = TextUtils.isEmpty(tag) ? TAG : tag;
        getQueue().cancelAll(tag);
    }
}
