package com.talrario.screen.recorder.media.util;

import android.media.MediaFormat;

/**
 * Reads MediaFormat values that may be absent, giving the default instead of throwing.
 */
public class MediaFormatUtil {

    public static int getInt(MediaFormat format, String key, int defaultValue) {
        if (format == null || !format.containsKey(key)) {
            return defaultValue;
        }
        try {
            return format.getInteger(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(MediaFormat format, String key, long defaultValue) {
        if (format == null || !format.containsKey(key)) {
            return defaultValue;
        }
        try {
            return format.getLong(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
