/*
 * Plain data describing text to draw: its content, size, color, typeface, shadow settings and a
 * keepRatio flag. toString prints all of them except typeface.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration.model.content;

import android.graphics.Typeface;

public class TextStyle {
    public String text;

    public float size;
    public int color;
    public boolean keepRatio;

    public Typeface typeface;

    public boolean hasShadow;
    public float shadowRadius;

    @Override
    public String toString() {
        return "Text(" + text + " size:" + size + " color:" + color + " hasShadow:" + hasShadow +
                " shadowRadius:" + shadowRadius + " ratio:" + keepRatio + ")";
    }
}
