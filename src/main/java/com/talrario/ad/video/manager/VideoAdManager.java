/*
 * Static holder: log forwards a tag and message to AdLog, and isEnabled reports a flag that starts
 * false. impl starts as a DefaultAdManager.
 */
package com.talrario.ad.video.manager;

import android.util.SparseArray;

import com.talrario.ad.video.cache2.AdLog;

import java.util.HashSet;

public class VideoAdManager {
    private static final String tag = VideoAdManager.class.getSimpleName();
    private static SparseArray<String> stringCache = new SparseArray<>();
    private static HashSet<Integer> idSet = new HashSet<>();
    static VideoListener impl = new DefaultAdManager();
    private static boolean enabled;

    public static void log(String tag, String message) {
        AdLog.log(tag, message);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
