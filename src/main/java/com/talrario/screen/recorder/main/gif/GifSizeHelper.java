/*
 * Chooses GIF dimensions from a screen size. The candidates are 320, unless a stored video
 * resolution has a smaller side below 320, then 240. One side gets the first candidate it can
 * hold. The other side is scaled to keep the aspect ratio and rounded down to a multiple of 4.
 */
package com.talrario.screen.recorder.main.gif;

import android.util.Pair;

import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screen.recorder.utils.Logger;

import java.util.LinkedList;

public class GifSizeHelper {
    private static LinkedList<Integer> sizes = new LinkedList<>();

    public static Pair<Integer, Integer> computeGifSize(int screenWidth, int screenHeight) {
        int width;
        int height;
        sizes.clear();
        Logger.info("GifSizeHelper", "request size:" + screenWidth + "/" + screenHeight);
        // land is true when height exceeds width; in that case width is the side picked from the
        // list.
        boolean land = screenHeight > screenWidth;
        android.support.v4.util.Pair<Integer, Integer> videoSize = MediaRecordParams.getStoredVideoResolution();
        int videoHeight = 320;
        if (videoSize != null) {
            videoHeight = Math.min(((Integer) videoSize.first).intValue(), ((Integer) videoSize.second).intValue());
        }
        Logger.info("GifSizeHelper", "setting resolution:" + videoHeight);
    if (videoHeight >= 320) {
            sizes.add(Integer.valueOf(320));
        }
        sizes.add(Integer.valueOf(240));
        if (land) {
            width = 0;
            for (int i = 0; i < sizes.size(); i++) {
                if (screenWidth >= ((Integer) sizes.get(i)).intValue()) {
                    width = ((Integer) sizes.get(i)).intValue();
                    break;
                }
            }
            // A side no larger than the smallest candidate is raised to it: width 200 matches
            // nothing and stays 0, then becomes 240.
            if (screenWidth <= ((Integer) sizes.getLast()).intValue()) {
                width = ((Integer) sizes.getLast()).intValue();
            }
            // Example: 1080x1920 with no stored resolution picks width 320 and height
            // 1920*320/1080 = 568, already a multiple of 4.
            height = screenHeight * width / screenWidth / 4 * 4;
        } else {
            height = 0;
            for (int i = 0; i < sizes.size(); i++) {
                if (screenHeight >= ((Integer) sizes.get(i)).intValue()) {
                    height = ((Integer) sizes.get(i)).intValue();
                    break;
                }
            }
            if (screenHeight <= ((Integer) sizes.getLast()).intValue()) {
                height = ((Integer) sizes.getLast()).intValue();
            }
            width = screenWidth * height / screenHeight / 4 * 4;
        }
        Logger.info("GifSizeHelper", "final gif size:" + width + "/" + height);
        return new Pair<>(width, height);
    }
}
