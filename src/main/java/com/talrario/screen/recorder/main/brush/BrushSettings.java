/*
 * Static access to the brush preferences stored through BrushPreferences: size, color, the enabled
 * flag and the floating position. Size and color are cached in memory after the first read, with
 * -1 meaning not yet loaded, and their setters update the cache and the store together.
 */
package com.talrario.screen.recorder.main.brush;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class BrushSettings {
    private static PreferenceStore settings = new BrushPreferences();
    private static int cachedSize = -1;
    public static int cachedColor = -1;

    public static int getSize() {
        if (cachedSize == -1) {
            // The default is 12 dp converted to pixels by SizeSeekBar.dpToPx.
            int size = SizeSeekBar.dpToPx(12.0f);
            cachedSize = settings.getInt("size", size);
        }
        return cachedSize;
    }


    public static void setSize(int size) {
        cachedSize = size;
        settings.putInt("size", size);
    }

    public static int getColor() {
        // A stored color of -1, which is opaque white in ARGB, can never be cached, so white is
        // read from preferences again on every call.
        if (cachedColor == -1) {
            cachedColor = settings.getInt("color", -4554004);
        }
        return cachedColor;
    }


    public static void setColor(int color) {
        cachedColor = color;
        settings.putInt("color", color);
    }


    public static boolean isEnabled() {
        return settings.getBoolean("enable", false);
    }

    public static void setEnabled(boolean enabled) {
        settings.putBoolean("enable", enabled);
    }

    /**
     * The argument is only the default returned when no position is stored.
     */
    public static int getPositionX(int positionX) {
        return settings.getInt("positionX", positionX);
    }

    public static void setPositionX(int positionX) {
        settings.putInt("positionX", positionX);
    }

    public static int getPositionY(int positionY) {
        return settings.getInt("positionY", positionY);
    }

    public static void setPositionY(int positionY) {
        settings.putInt("positionY", positionY);
    }
}
