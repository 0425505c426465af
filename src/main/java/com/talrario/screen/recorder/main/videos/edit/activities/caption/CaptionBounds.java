package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;
import com.talrario.screenrecorder.R;

import java.util.List;

/**
 * Measures caption text the way TextOverlayView draws it, and keeps captions inside the frame they
 * are shown in.
 */
public class CaptionBounds {

    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.bottom - metrics.top;
    }

    /**
     * Width of the widest line plus the decor space on both sides.
     */
    public static float measureWidth(String[] lines, Paint paint, float space) {
        float width = 0;
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                width = Math.max(width, paint.measureText(line));
            }
        }
        return width + space * 2;
    }

    /**
     * Height of all lines, blank ones included, plus the decor space above and below.
     */
    public static float measureHeight(String[] lines, Paint paint, float space) {
        return lines.length * getLineHeight(paint) + space * 2;
    }

    /**
     * Moves bounds (rotated by rotation degrees about its centre) so that its rotated box lies
     * inside drawBounds; a box larger than drawBounds is centred on that axis.
     */
    public static void fitInBounds(Context context, RectF bounds, float rotation, Rect drawBounds) {
        RectF rotated = new RectF();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, bounds.centerX(), bounds.centerY());
        matrix.mapRect(rotated, bounds);
        float dx = 0;
        float dy = 0;
        if (rotated.width() > drawBounds.width()) {
            dx = drawBounds.exactCenterX() - rotated.centerX();
        } else if (rotated.left < drawBounds.left) {
            dx = drawBounds.left - rotated.left;
        } else if (rotated.right > drawBounds.right) {
            dx = drawBounds.right - rotated.right;
        }
        if (rotated.height() > drawBounds.height()) {
            dy = drawBounds.exactCenterY() - rotated.centerY();
        } else if (rotated.top < drawBounds.top) {
            dy = drawBounds.top - rotated.top;
        } else if (rotated.bottom > drawBounds.bottom) {
            dy = drawBounds.bottom - rotated.bottom;
        }
        bounds.offset(dx, dy);
    }

    /**
     * Refits each caption to a frame of width x height pixels (after a crop, rotation or
     * background change): its text is measured at that size and its centre moved so the rotated
     * caption stays inside the frame. Centres are kept as fractions of the frame.
     */
    public static void layout(Context context, List<CaptionEntry> captions, int width, int height) {
        if (captions == null || width <= 0 || height <= 0) {
            return;
        }
        float space = context.getResources().getDimensionPixelSize(R.dimen.durec_text_decor_default_space_size);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        Rect frame = new Rect(0, 0, width, height);
        for (CaptionEntry caption : captions) {
            if (TextUtils.isEmpty(caption.text)) {
                continue;
            }
            String[] lines = caption.text.split("\n");
            paint.setTextSize(caption.textSize * width);
            paint.setTypeface(caption.font != null ? caption.font.typeface : null);
            float textWidth = measureWidth(lines, paint, space);
            float textHeight = measureHeight(lines, paint, space);
            float centerX = caption.centerX * width;
            float centerY = caption.centerY * height;
            RectF bounds = new RectF(centerX - textWidth / 2, centerY - textHeight / 2,
                    centerX + textWidth / 2, centerY + textHeight / 2);
            fitInBounds(context, bounds, caption.rotate, frame);
            caption.centerX = bounds.centerX() / width;
            caption.centerY = bounds.centerY() / height;
        }
    }
}
