package com.talrario.screen.recorder.main.videos.edit.activities.caption.font;

import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * A font a caption can use: its name (the key in FontFileManager's map, or "default") and the
 * loaded typeface.
 */
public class FontItem {
    public String name;
    public Typeface typeface;

    public FontItem(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /**
     * Two fonts are the same when their names match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FontItem)) {
            return false;
        }
        return TextUtils.equals(name, ((FontItem) obj).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "FontItem{name=" + name + '}';
    }
}
