// Stand-in for the Baidu mobile stats SDK: keeps its settings, logs what it is handed, sends nothing.
package com.baidu.a;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Static entry of the stats SDK: set-up, page start and end, touches and exceptions.
 */
public class a_2 {
    private static final String TAG = "MobStats";

    private static String appKey;
    private static String channel;
    private static String appVersion;
    private static boolean flagA;
    private static boolean flagB;
    private static boolean flagC;
    private static boolean flagD;
    private static Object listener;

    public static void a(Context context, String appKey) {
        a_2.appKey = appKey;
    }

    public static void a(String channel) {
        a_2.channel = channel;
    }

    public static void a(boolean value) {
        flagA = value;
    }

    public static void b(boolean value) {
        flagB = value;
    }

    public static void c(boolean value) {
        flagC = value;
    }

    public static void d(boolean value) {
        flagD = value;
    }

    public static void a(String key, String value) {
        Log.d(TAG, "extra " + key + ": " + value);
    }

    public static void b(String appVersion) {
        a_2.appVersion = appVersion;
    }

    public static void a(Object listener) {
        a_2.listener = listener;
    }

    public static void a(Throwable throwable) {
        Log.d(TAG, "exception", throwable);
    }

    /**
     * A page became visible.
     */
    public static void a(Context context) {
        Log.d(TAG, "page start: " + context.getClass().getName());
    }

    /**
     * A page stopped being visible.
     */
    public static void b(Context context) {
        Log.d(TAG, "page end: " + context.getClass().getName());
    }

    public static void a(MotionEvent event, Context context) {
    }
}
