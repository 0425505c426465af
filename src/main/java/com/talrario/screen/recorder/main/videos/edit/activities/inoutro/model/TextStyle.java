/*
 * Text styling for a template element: gravity, size, colour string and line spacing, with
 * equality and hashing over all four.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model;

import android.text.TextUtils;

public class TextStyle {

    public String color;
    public int gravity;
    public float lineSpacing;
    public float size;

    @Override
    public String toString() {
        return "gravity:" + gravity + " " + "size:" + size + " " + "color:" + color + " " + "lineSpacing:" + lineSpacing;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof TextStyle)) {
            return false;
        }

        TextStyle anotherObj = (TextStyle)obj;
        return this.gravity == anotherObj.gravity && this.size == anotherObj.size &&
                this.lineSpacing == anotherObj.lineSpacing && TextUtils.equals(this.color, anotherObj.color);
    }

    /**
     * Follows the usual 31-multiplier scheme over the same four fields equals compares, so styles
     * that are equal produce the same hash and work as map keys. A null colour adds 0.
     */
    @Override
    public int hashCode() {
        int result = gravity;
        result = 31 * result + floatHash(size);
        result = 31 * result + floatHash(lineSpacing);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }

    private static int floatHash(float value) {
        // 0.0f and -0.0f compare equal, so they must hash the same.
        return value == 0f ? 0 : Float.floatToIntBits(value);
    }
}
