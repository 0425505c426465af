/*
 * Static access to the extra-info preferences: per-entry show counts and clicked flags, plus the
 * two switches that enable the primary and secondary cards. All values share one
 * ExtraInfoPreferences store.
 */
package com.talrario.screen.recorder.main.scene.result.card.extra;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class ExtraInfoPrefs {
    private static final String KEY_RAR = "k_rar";
    private static final String KEY_RAYE = "k_raye";
    private static final String KEY_ICBU = "k_icbu";

    /**
     * One shared store for every static method.
     */
    private static PreferenceStore prefs = new ExtraInfoPreferences();

    public static void setShowCount(String name, int showCount) {
        // Stores the count under the entry name itself, in the same file as the flag keys.
        prefs.putInt(name, showCount);
    }

    public static int getShowCount(String name) {
        // An entry never shown reads as 0.
        return prefs.getInt(name, 0);
    }

    /**
     * recommend after result
     */
    public static void setRarEnabled(boolean enable) {
        prefs.putBoolean(KEY_RAR, enable);
    }

    public static boolean isRarEnabled() {
        return prefs.getBoolean(KEY_RAR, false);
    }

    /**
     * recommend after result extra
     */
    public static void setRayeEnabled(boolean enable) {
        prefs.putBoolean(KEY_RAYE, enable);
    }

    public static boolean isRayeEnabled() {
        // Defaults to true, unlike the rar flag, so the secondary card is on until disabled.
        return prefs.getBoolean(KEY_RAYE, true);
    }

    /**
     * is clicked be user
     */
    public static void setIcbuEnabled(String name, boolean enable) {
        // Key is the prefix plus the name; name "a" gives "k_icbua".
        prefs.putBoolean(KEY_ICBU + name, enable);
    }

    public static boolean isIcbuEnabled(String name) {
        return prefs.getBoolean(KEY_ICBU + name, false);
    }
}
