package com.talrario.ad.video.cache2;

import com.talrario.ad.base.ToolboxLog;

/**
 * Log of the video ad code; writes through ToolboxLog, so the module's one switch applies.
 */
public class AdLog {

    public static void log(String tag, String msg) {
        ToolboxLog.debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        ToolboxLog.debug(tag, msg + " " + e);
    }

    public static void debug(String tag, String msg) {
        ToolboxLog.debug(tag, msg);
    }
}
