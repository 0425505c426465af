/*
 * Static accessors for the floating screenshot window's enabled flag and its stored x and y
 * position. All of them read and write one shared ScreenshotPreferenceStore.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class FloatingWindowSettings {

    private static PreferenceStore store = new ScreenshotPreferenceStore();

    public static boolean isEnabled() {
        // Returns false, so the window counts as disabled, when the key has never been written.
        return store.getBoolean("enable", false);
    }

    public static void setEnabled(boolean enable) {
        store.putBoolean("enable", enable);
    }

    public static void setPositionX(int position_x) {
        store.putInt("position_x", position_x);
    }

    public static void setPositionY(int position_y) {
        store.putInt("position_y", position_y);
    }

    public static int getPositionX() {
        // Returns -1 for a coordinate that has never been stored, and likewise for y below.
        return store.getInt("position_x", -1);
    }


    public static int getPositionY() {
        return store.getInt("position_y", -1);
    }

}
