/*
 * Base for per-platform live settings. Subclasses report account, connection and streaming state,
 * while a preference-backed check flag and a saved X/Y position live here.
 */
package com.talrario.screen.recorder.main.live.common.analytics;

import com.talrario.screen.recorder.preference.PreferenceStore;

public abstract class LiveSettings {

    /**
     * Static, so every subclass and the static position methods read and write the same preference
     * store.
     */
    private static PreferenceStore prefs = new LiveSharedPreferences();

    public abstract String getAccountName();

    public abstract boolean isLoggedIn();

    public abstract boolean isConnected();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isStreaming();

    public void setLiveCheckEnabled(boolean flag) {
        prefs.putBoolean("k_lcfp", flag);
    }

    public boolean isLiveCheckEnabled() {
        // Defaults to true when the flag was never stored.
        return prefs.getBoolean("k_lcfp", true);
    }

    public static void setPositionX(int x) {
        prefs.putInt("k_position_x", x);
    }

    public static void setPositionY(int y) {
        prefs.putInt("k_position_y", y);
    }

    public static int getPositionX() {
        // -1 means no position has been saved yet, and the same holds for getPositionY.
        return prefs.getInt("k_position_x", -1);
    }

    public static int getPositionY() {
        return prefs.getInt("k_position_y", -1);
    }
}
