package com.talrario.screen.recorder.utils.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talrario.ad.video.cache2.StackBlur;

/**
 * Blurs a bitmap: draws it scaled down by params.strength, stack-blurs that with params.radius,
 * and scales the result back to params.width x params.height. A larger strength blurs more and
 * costs less.
 */
public class FilterEngine {

    /**
     * Null when the scaled-down size would be empty or the radius is below 1. The source is left
     * as it is.
     */
    public static Bitmap apply(Context context, Bitmap source, FilterParams params) {
        int strength = Math.max(1, params.strength);
        int width = params.width / strength;
        int height = params.height / strength;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / (float) strength, 1 / (float) strength);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        bitmap = StackBlur.stackBlur(bitmap, params.radius, true);
        if (bitmap == null || strength == 1) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, params.width, params.height, true);
        bitmap.recycle();
        return scaled;
    }
}
