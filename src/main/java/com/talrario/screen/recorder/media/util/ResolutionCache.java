package com.talrario.screen.recorder.media.util;

/**
 * The largest encoder sizes found by probing, landscape and portrait, kept for the process;
 * null until set, (-1, -1) when probing found none.
 */
public class ResolutionCache {
    private static int[] landscape;
    private static int[] portrait;

    public static synchronized int[] getLandscape() {
        return landscape;
    }

    public static synchronized int[] getPortrait() {
        return portrait;
    }

    public static synchronized void setLandscape(int width, int height) {
        landscape = new int[]{width, height};
    }

    public static synchronized void setPortrait(int width, int height) {
        portrait = new int[]{width, height};
    }
}
