/*
 * Renders a TextStyle into a bitmap that is centered and scaled, then uploads it as the texture.
 * Measuring the text also writes the decoration's width and height back into config. Because of
 * this, the quad built later matches the text's real extent.
 */
package com.talrario.screen.recorder.media.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.talrario.screen.recorder.media.graphics.GlUtils;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.content.TextStyle;
import com.talrario.screen.recorder.media.graphics.util.TextMeasure;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.Size;

class TextDecoration extends BaseDecoration {

    @SuppressWarnings("ConstantConditions")
    @Override
    int[] createTextures(Size size) {
        Bitmap bitmap = renderText(config, size);
        return bitmap == null ? new int[]{-1} : new int[]{GlUtils.loadTexture(bitmap, true)};
    }

    private static Bitmap renderText(Decoration decoration, Size size) {
        if (((TextStyle) decoration.src).text == null) return null;
        final TextStyle style = (TextStyle) decoration.src;
        Paint paint = new Paint();
        int W = size.getWidth(), H = size.getHeight();
        // With keepRatio, style.size is a fraction of the preview width, so 0.05 on a width of
        // 1080 gives 54 px text.
        paint.setTextSize(style.keepRatio ? W * style.size : style.size);
        paint.setColor(style.color);
        paint.setAntiAlias(true);
        if (style.typeface != null) paint.setTypeface(style.typeface);
        if (style.hasShadow) {
            paint.setShadowLayer(style.shadowRadius, 0, 0, Color.BLACK);
        }
        String[] lines = style.text.split("\n");
        float maxWidth = TextMeasure.measureMaxWidth(lines, paint, 0);
        float totalHeight = TextMeasure.measureTotalHeight(lines, paint, 0);
        // Overwrites the config's size with the measured text extent, as a fraction of the preview
        // when enabled and in pixels otherwise.
        decoration.width = decoration.enabled ? maxWidth / W : maxWidth;
        decoration.height = decoration.enabled ? totalHeight / H : totalHeight;
        RectF rect = computeRect(decoration, size); // in pixels
        // The text is drawn at 1.5 times its on-screen size, unless that exceeds the texture
        // limit. For example, a 400x100 rect with a limit of 4096 gets a scale of 1 times 1.5 and
        // a 600x150 bitmap. A 3000-wide rect gets 4096/4500 times 1.5, so the bitmap is at most
        // 4096 wide.
        float maxScale = calcMaxScale(rect.width() * 1.5f, rect.height() * 1.5f);
        Logger.debug("dct", "scale:"+maxScale);
        maxScale *= 1.5f;
        float fixedW = (float) Math.ceil(rect.width() * maxScale),
                fixedH = (float) Math.ceil(rect.height() * maxScale);
        Bitmap bitmap = Bitmap.createBitmap((int) fixedW, (int) fixedH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The font is scaled by the same factor and measured again, so the layout matches the
        // enlarged bitmap.
        paint.setTextSize(paint.getTextSize() * maxScale);
        maxWidth = TextMeasure.measureMaxWidth(lines, paint, 0);
        totalHeight = TextMeasure.measureTotalHeight(lines, paint, 0);
        float lineHeight = TextMeasure.measureLineHeight(paint);
        float left = fixedW / 2 - maxWidth / 2;
        // Centers the text block vertically; ascent is negative, so subtracting it moves the first
        // baseline down by the height above the baseline.
        float baseLine = fixedH / 2 - totalHeight / 2 - paint.getFontMetrics().ascent;
        Rect bounds = new Rect();
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                paint.getTextBounds(line, 0, line.length(), bounds);
                // Subtracting bounds.left cancels each line's left bearing so glyphs start at the
                // block's left edge.
                canvas.drawText(line, left-bounds.left, baseLine, paint);
            }
            // Empty lines are not drawn but still advance the baseline, so blank lines keep their
            // space.
            baseLine += lineHeight;
        }
        return bitmap;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
