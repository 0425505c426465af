// Stand-in for the DianXin report service: there is no service, so events are only logged.
package com.dianxinos.dxservice.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The report service, one per process: start and alive reports and events, logged here.
 */
public class b_2 {
    private static final String TAG = "DxService";
    private static b_2 instance;

    private int mode;

    private b_2() {
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void a(int mode) {
        this.mode = mode;
    }

    /**
     * The app started.
     */
    public void a() {
        Log.d(TAG, "start");
    }

    /**
     * The app is alive.
     */
    public void b() {
        Log.d(TAG, "alive");
    }

    public void a(String key, String value, int count) {
        Log.d(TAG, key + ": " + value + " x" + count);
    }

    public void a(String key, int priority, String value) {
        Log.d(TAG, key + ": " + value);
    }

    public void a(String key, int priority, JSONObject value) {
        Log.d(TAG, key + ": " + value);
    }

    public void a(String key, int priority, int policy, int type, JSONObject value) {
        Log.d(TAG, key + ": " + value);
    }
}
