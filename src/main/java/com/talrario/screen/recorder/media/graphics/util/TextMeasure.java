/*
 * Sizes a block of text lines drawn with a Paint, adding padding on each side.
 */
package com.talrario.screen.recorder.media.graphics.util;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextMeasure {

    /**
     * Width = max line bounds width + 2*padding
     */
    public static float measureMaxWidth(String[] lines, Paint paint, float padding){
        float width = 0f;
        // Null lines are skipped; a null array or paint returns 0 with no padding, while
        // measureTotalHeight always adds 2*padding.
        if (lines != null && paint != null){
            Rect bounds = new Rect();
            for (String line: lines){
                if (line != null) {
                    paint.getTextBounds(line, 0, line.length(), bounds);
                    width = Math.max(width, bounds.width());
                }
            }
            width = width + 2f*padding;
        }
        return width;
    }

    /**
     * Height = lines count*lineHeight + 2*padding
     */
    public static float measureTotalHeight(String[] lines, Paint paint, float padding){
        return (lines == null ? 0 : lines.length) * measureLineHeight(paint) + 2f*padding;
    }

    public static float measureLineHeight(Paint paint){
        // Per-line height comes from the font metrics, not the text: top -28 and bottom 7 give 35;
        // a null paint gives 0.
        return paint == null ? 0f : paint.getFontMetrics().bottom - paint.getFontMetrics().top;
    }
}
