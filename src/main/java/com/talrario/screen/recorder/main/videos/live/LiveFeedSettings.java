/*
 * Static accessors for live feed settings kept in the feed's preference file: two flags that read
 * as true until set, and the last feed id, which reads as empty until set.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class LiveFeedSettings {
    /**
     * Created once in the static initializer and shared by all callers.
     */
    private static PreferenceStore prefs;

    static {
        prefs = new LiveFeedPreferences();
    }

    public static void setFeedEnabled(boolean enable) {
        prefs.putBoolean("k_lvfe1", enable);
    }

    public static boolean isFeedEnabled() {
        return prefs.getBoolean("k_lvfe1", true);
    }

    public static void setFeedNotice(boolean enabled) {
        prefs.putBoolean("k_lvfns", enabled);
    }

    public static boolean isFeedNotice() {
        return prefs.getBoolean("k_lvfns", true);
    }

    public static void setLastFeedId(String last) {
        prefs.putString("k_lfsid", last);
    }

    public static String getLastFeedId() {
        return prefs.getString("k_lfsid", "");
    }
}
