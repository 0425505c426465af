package com.talrario.ad.base;

import android.util.Log;

/**
 * Log switch of the ad module; the app turns it on for debug builds only.
 */
public class ToolboxLog {
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
