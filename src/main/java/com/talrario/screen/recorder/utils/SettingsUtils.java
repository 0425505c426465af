/*
 * Reads and writes integer and long values in Settings.System through the application's
 * ContentResolver. Reads fall back to the given default on any exception. Writes first check
 * canWriteSettings and report success as a boolean instead of throwing.
 */
package com.talrario.screen.recorder.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SettingsUtils {

    /**
     * Retrieves an integer from system settings
     */
    public static int getInt(Context ctx, String name, int defVal) {
        try {
            return Settings.System.getInt(ctx.getApplicationContext().getContentResolver(), name, defVal);
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * Writes an integer into system settings
     */
    public static boolean putInt(Context ctx, String name, int val) {
        // Without write access nothing is attempted and false is returned.
        if (!canWriteSettings(ctx)) {
            return false;
        }
        try {
            Settings.System.putInt(ctx.getApplicationContext().getContentResolver(), name, val);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Retrieves a long integer value from settings.
     */
    public static long getLong(Context ctx, String name, long defVal) {
        try {
            return Settings.System.getLong(ctx.getApplicationContext().getContentResolver(), name, defVal);
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * Writes an long integer value into settings.
     */
    public static boolean putLong(Context ctx, String name, long val) {
        if (!canWriteSettings(ctx)) {
            return false;
        }
        try {
            Settings.System.putLong(ctx.getApplicationContext().getContentResolver(), name, val);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Check if the app can modify system settings.
     */
    public static boolean canWriteSettings(Context ctx) {
        // A null context counts as no write access.
        if (ctx == null) {
            return false;
        }
        Context context = ctx;
        if (!(ctx instanceof Application)) {
            context = ctx.getApplicationContext();
        }
        // Settings.System.canWrite exists only from API 23, so earlier versions are treated as
        // writable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.System.canWrite(context);
    }
}
