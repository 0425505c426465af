/*
 * Gives each author name a random color and keeps it in an LRU cache of up to 2000 names. A name
 * keeps the same color until it is evicted from the cache.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.graphics.Color;
import android.util.LruCache;

class NameColorProvider {
    private static LruCache<String, Integer> colorCache = new LruCache<>(2000);

    public static int getColor(String authorName) {
        int color;
        if (colorCache.get(authorName) != null) {
            color = colorCache.get(authorName);
        } else {
            color = randomColor();
            colorCache.put(authorName, color);
        }
        return color;
    }

    private static int randomColor() {
        // Hue is random in 0 to 360, while saturation 0.9 and value 0.75 are fixed, so colors
        // differ only in hue.
        float h = (float) (360 * Math.random());
        float[] values = {h, 0.9f, 0.75f};
        return Color.HSVToColor(values);
    }
}
