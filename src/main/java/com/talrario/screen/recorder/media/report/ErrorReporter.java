package com.talrario.screen.recorder.media.report;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the engine's error reports to the callbacks given at init, and writes them to the log.
 */
public class ErrorReporter {
    private static final String TAG = "media_sdk";
    private static final List<MediaErrorCallback> callbacks = new CopyOnWriteArrayList<>();
    private static Context appContext;

    public static void init(Context context, MediaErrorCallback... errorCallbacks) {
        appContext = context == null ? null : context.getApplicationContext();
        callbacks.clear();
        if (errorCallbacks != null) {
            for (MediaErrorCallback callback : errorCallbacks) {
                if (callback != null) {
                    callbacks.add(callback);
                }
            }
        }
    }

    public static void report(String category, String name, String value) {
        Log.i(TAG, category + " " + name + " " + value);
        for (MediaErrorCallback callback : callbacks) {
            callback.reportKeyEvent(category, name, value);
        }
    }

    public static void report(Throwable error) {
        Log.w(TAG, error);
        for (MediaErrorCallback callback : callbacks) {
            callback.reportThrowable(error);
        }
    }

    public static void report(String message, Throwable error) {
        Log.w(TAG, message, error);
        for (MediaErrorCallback callback : callbacks) {
            callback.reportError(message, error);
        }
    }
}
