package com.talrario.screen.recorder.ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Typefaces by index (0 light, 1 regular, 2 medium, 3 bold), each created once.
 */
public class FontCache {
    private static final String[] FAMILIES = {"sans-serif-light", "sans-serif", "sans-serif-medium", "sans-serif"};
    private static final SparseArray<Typeface> cache = new SparseArray<>();

    public static synchronized Typeface getTypeface(Context context, int index) {
        if (index < 0 || index >= FAMILIES.length) {
            index = 2;
        }
        Typeface typeface = cache.get(index);
        if (typeface == null) {
            typeface = Typeface.create(FAMILIES[index], index == 3 ? Typeface.BOLD : Typeface.NORMAL);
            cache.put(index, typeface);
        }
        return typeface;
    }
}
