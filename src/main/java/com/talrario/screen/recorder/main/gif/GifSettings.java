/*
 * Static accessors for GIF options in one shared PreferenceStore: enabled flag, delay, quality and
 * a saved X/Y position. Getters return defaults (false, 160, 20, -1) until a setter has stored a
 * value, and setters store without checking.
 */
package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class GifSettings {
    private static PreferenceStore prefs = new GifSharedPrefs();

    public static boolean isEnabled() {
        return prefs.getBoolean("enable", false);
    }

    public static void setEnabled(boolean enabled) {
        prefs.putBoolean("enable", enabled);
    }

    public static void setDelay(int delay) {
        prefs.putInt("gif_delay", delay);
    }

    public static int getDelay() {
    return prefs.getInt("gif_delay", 160);
    }

    public static void setQuality(int sizeIndex) {
        prefs.putInt("gif_quality", sizeIndex);
    }

    public static int getQuality() {
        return prefs.getInt("gif_quality", 20);
    }

    public static void setPositionX(int positionX) {
        prefs.putInt("position_x", positionX);
    }

    public static void setPositionY(int positionY) {
        prefs.putInt("position_y", positionY);
    }

    /**
     * X and Y are stored under separate keys, so one can be set without the other.
     */
    public static int getPositionX() {
        return prefs.getInt("position_x", -1);
    }

    public static int getPositionY() {
        return prefs.getInt("position_y", -1);
    }
}
