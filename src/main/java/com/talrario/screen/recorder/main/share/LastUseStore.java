/*
 * Saves and reads the last-use time of each package and share type in the share preference store.
 */
package com.talrario.screen.recorder.main.share;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class LastUseStore {
    private static PreferenceStore store = new SharedPrefsStore();

    public static void setLastUseTime(String packageName, int shareType, long time) {
        store.putLong("lastUseTime" + packageName + shareType, time);
    }

    public static long getLastUseTime(String packageName, int shareType) {
        // Returns 0 when no time was stored for this pair.
        return store.getLong("lastUseTime" + packageName + shareType, 0L);
    }
}
