/*
 * Resolution option for ParamLookup. Values come from a width*height preference string or the
 * auto-parameter table, and a value is accepted only if MediaRecordParams lists it. Resolving fits
 * the pair to the current screen size and puts it in the order that the requested orientation
 * needs.
 */
package com.talrario.screen.recorder.media;

import android.support.v4.util.Pair;

import com.talrario.screen.recorder.utils.ScreenUtils;

public class ResolutionOption extends ParamLookup<Pair<Integer, Integer>, Integer> {

    public ResolutionOption(Integer key, int defValue) {
        super(key, defValue);
    }

    @Override
    public Pair<Integer, Integer> getByKey(String key) {
        // A missing preference gives null through parseResolution.
        return parseResolution(MediaRecordParams.prefs.getString(key, null));
    }

    @Override
    public Pair<Integer, Integer> resolve(Pair<Integer, Integer> res, Integer orientation) {
        int screenWidth = ScreenUtils.getScreenWidth(ContextHolder.getContext());
        int screenHeight = ScreenUtils.getScreenHeight(ContextHolder.getContext());
        int maxEdge = Math.max(screenWidth, screenHeight);
        int minScreenEdge = Math.min(screenWidth, screenHeight);
        // The first value is capped by the screen's long edge and the second by its short edge;
        // 1920*1080 on a 1080x2340 screen stays 1920 and 1080.
        int minEdge = Math.min(res.first, maxEdge);
        int minResolutionEdge2 = Math.min(res.second, minScreenEdge);
        // Landscape, or auto orientation on a portrait screen, puts the long edge first
        boolean shouldSwap = orientation == 102
                || orientation == 100 && screenHeight > screenWidth;
        // Without a swap the order flips, so that pair becomes width 1080 and height 1920.
        int finalWidth = shouldSwap ? minEdge : minResolutionEdge2;
        int finalHeight = shouldSwap ? minResolutionEdge2 : minEdge;
        return new Pair<>(finalWidth, finalHeight);
    }

    @Override
    public boolean isInvalid(Pair<Integer, Integer> res) {
        // No resolution is ever rejected here.
        return false;
    }

    /**
     * Turns text such as 720*1280 into (720, 1280). Null input, a part count other than two such
     * as 720*, or a part that is not an integer gives null.
     */
    public static Pair<Integer, Integer> parseResolution(String sizeStr) {
        if (sizeStr == null) return null;
        String[] wh = sizeStr.split("\\*");
        if (wh == null || wh.length != 2) return null;
        try {
            int width = Integer.parseInt(wh[0]);
            int height = Integer.parseInt(wh[1]);
            return new Pair<>(width, height);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Pair<Integer, Integer> size) {
        return MediaRecordParams.getResolutions().contains(size);
    }

    @Override
    public Pair<Integer, Integer> getByIndex(int idx) {
        return MediaRecordParams.getAutoParams().get(idx).resolution;
    }
}
