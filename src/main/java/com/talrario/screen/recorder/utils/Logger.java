package com.talrario.screen.recorder.utils;

import android.util.Log;

/**
 * Writes the app's log lines through android.util.Log under the tag given. setEnabled turns all
 * output off or on again; it is on until then.
 */
public class Logger {
    private static final String FAIL_TAG = "Fail";
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Verbose output.
     */
    public static void log(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg), tr);
        }
    }

    public static void v(String tag, String msg) {
        log(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * A state the code holds should never happen; it is logged as an error.
     */
    public static void fail(String msg) {
        error(FAIL_TAG, msg);
    }

    public static void fail(String msg, Throwable tr) {
        error(FAIL_TAG, msg, tr);
    }
}
