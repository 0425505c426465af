// Stand-in for the install-tracking (IPL) stats SDK: keeps what it is handed, sends nothing.
package com.d.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.d.a.b.b_2;
import com.deeplink.sdk.client.DeepLinkFetcher;
import com.deeplink.sdk.data.DeepLinkResult;

import org.json.JSONObject;

/**
 * Static entry of the SDK: set-up, events and the install's deep link. Events are logged only;
 * the deep link query answers that there is none.
 */
public class a_2 {
    private static final String TAG = "IplSdk";

    private static c_2 config;
    private static boolean started;
    private static b_2.a_2 level;

    public static void a(c_2 config) {
        a_2.config = config;
    }

    /**
     * Starts the SDK with the set-up given to a(c_2).
     */
    public static void b() {
        started = config != null;
        Log.d(TAG, "start, configured: " + started);
    }

    public static void a(b_2.a_2 level) {
        a_2.level = level;
    }

    public static void a(String key, String value) {
        Log.d(TAG, "event " + key + ": " + value);
    }

    public static void a(JSONObject params) {
        Log.d(TAG, "event " + params);
    }

    /**
     * Answers on the main thread, as a fetch over the network would: there is no deep link, and
     * no retry has been made.
     */
    public static void a(final DeepLinkFetcher.Callback<DeepLinkResult> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new DeepLinkResult(null, 0));
            }
        });
    }

    /**
     * The SDK's set-up: b enabled, c debug, d first active time, e signature, f environment,
     * g channel, h upload allowed.
     */
    public static class c_2 {
        private final Context context;
        public boolean b;
        public boolean c;
        public long d;
        public String e;
        public String f;
        public String g;
        public boolean h;

        public c_2(Context context) {
            this.context = context;
        }

        /**
         * Whether the set-up can start the SDK: it needs a context and an environment.
         */
        public boolean a() {
            return context != null && f != null && f.length() > 0;
        }
    }
}
