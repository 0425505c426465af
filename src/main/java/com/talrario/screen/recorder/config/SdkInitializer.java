package com.talrario.screen.recorder.config;

import android.content.Context;

/**
 * The start point of the shared helpers: the application hands its context over once at start
 * (RecorderApplication.onCreate), and the helpers whose calls take no context use it.
 */
public class SdkInitializer {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The application context given to init, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}
