/*
 * Process-wide static state for the watermark screens: current mode, preview orientation,
 * fullscreen request and an id counter. Mode-dependent calls choose a store in the recorder's
 * watermark settings, with RECORD going to the right side and LIVE to the left. Because of this,
 * the mode must be set before loading or saving. Nothing here is persisted, and reset clears only
 * fullscreen and orientation.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class WatermarkSettings {

    private static WatermarkMode mode = WatermarkMode.RECORD;

    private static Orientation orientation = Orientation.VERTICAL;

    /**
     * Counter for watermark ids; selectMaxIndex seeds it with the largest loaded id.
     */
    private static int index = 0;

    /**
     * This boxed Boolean unboxes in toggleFullscreen and isFullscreen. It starts false and is only
     * ever assigned non-null values here.
     */
    private static Boolean fullscreen = false;

    public static WatermarkMode getMode() {
        return mode;
    }

    public static void setMode(WatermarkMode mode) {
        WatermarkSettings.mode = mode;
    }

    public static Orientation getOrientation() {
        return orientation;
    }

    public static void setOrientation(Orientation orientation) {
        WatermarkSettings.orientation = orientation;
    }

    // Returns the orientation opposite to the current one
    public static Orientation getEffectiveOrientation() {
        return isVertical() ? Orientation.HORIZONTAL : Orientation.VERTICAL;
    }

    /**
     * Pre-increment returns the new value: with index 5 the call returns 6 and stores 6. The
     * logged value is computed before the increment, so it matches the result.
     */
    public static int incrementIndex() {
        Logger.info("wtrmrkcnfgmngr", "incrementAndGet  = " + (index + 1));
        return ++index;
    }

    /**
     * Returns the decremented value; nothing here keeps it from going below zero.
     */
    public static int decrementIndex() {
        return --index;
    }

    public static void setIndex(int index) {
        WatermarkSettings.index = index;
        Logger.info("wtrmrkcnfgmngr", "index = " + WatermarkSettings.index);
    }

    public static void toggleFullscreen() {
        WatermarkSettings.fullscreen = !WatermarkSettings.fullscreen;
    }

    public static boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Mode and index keep their values through a reset.
     */
    public static void reset() {
        fullscreen = false;
        orientation = Orientation.VERTICAL;
    }

    public static boolean isVertical() {
        return getOrientation() == Orientation.VERTICAL;
    }

    public static boolean isLiveMode() {
        return getMode() == WatermarkMode.LIVE;
    }

    /**
     * Tells whether watermarks are switched on for the current mode; any mode other than RECORD or
     * LIVE throws.
     */
    public static boolean isModeActive() {
        boolean result;
        if (mode == WatermarkMode.RECORD) {
            result = com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.isRightEnabled();
        } else if (mode == WatermarkMode.LIVE) {
            result = com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.isLeftEnabled();
        } else {
            throw new RuntimeException("no such mode");
        }
        return result;
    }

    public static void setModeEnabled(boolean enabled) {
        if (mode == WatermarkMode.RECORD) {
            com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.setRightEnabled(enabled);
        } else if (mode == WatermarkMode.LIVE) {
            com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.setLeftEnabled(enabled);
        } else {
            throw new RuntimeException("no such mode");
        }
    }

    /**
     * Returns the stored list for the current mode; removeMissingFiles may remove entries from it
     * in place.
     */
    public static List<WatermarkItem> getItemInfos() {
        List<WatermarkItem> items;

        if (mode == WatermarkMode.RECORD) {
            items = com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.getRightItems();
        } else if (mode == WatermarkMode.LIVE) {
            items = com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.getLeftItems();
        } else {
            throw new RuntimeException("no such mode");
        }
        return items;
    }

    /**
     * Replaces the stored list for the current mode; saveWatermarks passes the preview's items.
     */
    public static void setItemInfos(List<WatermarkItem> itemInfos) {
        if (mode == WatermarkMode.RECORD) {
            com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.setRightItems(itemInfos);
        } else if (mode == WatermarkMode.LIVE) {
            com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings.setLeftItems(itemInfos);
        } else {
            throw new RuntimeException("no such mode");
        }
    }
}
