/*
 * Keeps two independent watermark slots, right and left, each with an enabled flag and a JSON item
 * list in the watermark preferences. Reading a slot's items returns an empty list while its flag
 * is off, whatever is stored. Writing items stores them regardless of the flag.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import com.talrario.screen.recorder.preference.PreferenceStore;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

import java.util.ArrayList;
import java.util.List;

public class WatermarkSettings {
    private static PreferenceStore prefs = new WatermarkPrefs();

    public static void setRightEnabled(boolean enabled) {
        prefs.putBoolean("k_rwme",enabled);
    }

    public static boolean isRightEnabled() {
        return prefs.getBoolean("k_rwme",false);
    }


    public static void setLeftEnabled(boolean enabled) {
        prefs.putBoolean("k_lwme",enabled);
    }

    public static boolean isLeftEnabled() {
        return prefs.getBoolean("k_lwme",false);
    }

    public static List<WatermarkItem> getRightItems() {
        // With nothing stored, the "[]" default parses to an empty list.
        return !isRightEnabled() ? new ArrayList<>() : WatermarkJsonStore.parseItems(prefs.getString("k_rwd","[]"));
    }

    public static void setRightItems(List<WatermarkItem> items) {
        String data = WatermarkJsonStore.serializeItems(items);
        prefs.putString("k_rwd",data);
    }


    public static List<WatermarkItem> getLeftItems() {
        return !isLeftEnabled() ? new ArrayList<>() : WatermarkJsonStore.parseItems(prefs.getString("k_lwd","[]"));
    }

    public static void setLeftItems(List<WatermarkItem> items) {
        String data = WatermarkJsonStore.serializeItems(items);
        prefs.putString("k_lwd",data);
    }
}
