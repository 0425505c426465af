/*
 * Paints a still frame into one bitmap the size of the stream: a vertical gradient background, a
 * centered icon, a logo near the top right, and a line of text below the icon. The constructor
 * creates the bitmap and a canvas over it. createPauseFrame draws the layers in order, each over
 * the last, and returns that same bitmap, so repeated calls draw onto the same pixels.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;

import com.talrario.screenrecorder.R;

class PauseFrameRenderer {

    private Bitmap bitmap;
    private Canvas canvas;
    private final float scale;

    private Context context;
    private int width;
    private int height;

    public PauseFrameRenderer(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        this.context = context;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        // Text size is scaled against a 1280-pixel-wide frame, so a 720-wide frame gives 0.5625.
        scale = 1.f * width / 1280;
    }

    private void drawGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions, Rect area) {
        if (colors == null || area == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With null positions the colors are spread evenly between the two end points.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.REPEAT));
        canvas.drawRect(area, paint);
    }

    private void drawScaledBitmap(Bitmap bitmap, int dstW, int dstH, float left, float top, Paint paint) {
        if (bitmap == null) {
            return;
        }
        // createScaledBitmap can return the source itself, so the source is recycled only when a
        // new bitmap was made. Both are recycled after drawing, so callers must not reuse the
        // bitmap they pass in.
        Bitmap dst = Bitmap.createScaledBitmap(bitmap, dstW, dstH, false);
        if (bitmap != dst) {
            bitmap.recycle();
        }
        canvas.drawBitmap(dst, left, top, paint);
        dst.recycle();
    }

    private void drawText(String text, float left, float top, TextPaint paint) {
        if (text == null || paint == null) {
            return;
        }
        canvas.drawText(text, left, top, paint);
    }

    Bitmap createPauseFrame() {
        //draw background
        int color1 = context.getResources().getColor(R.color.durec_live_pause_bg_start_color);
        int color2 = context.getResources().getColor(R.color.durec_live_pause_bg_end_color);
        int[] gradientColors = {color1, color2};
        Rect gradientBound = new Rect(0, 0, width, height);
        // The gradient runs from top to bottom along the horizontal center and covers the whole
        // frame.
        drawGradient(width / 2, 0, width / 2, height, gradientColors, null, gradientBound);
        //draw icon
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.durec_live_suspend_bg);
        int iconH = roundToInt(height * 0.6f);
        // The width keeps the drawable's aspect ratio. For a 720-high frame and a 200x100 icon,
        // iconH is 432 and iconW is 864.
        int iconW = roundToInt(iconH * 1.f / icon.getHeight() * icon.getWidth());
        float iconLeft = 1.f * (width - iconW) / 2;
        float iconTop = 1.f * (height - iconH) / 2;
        drawScaledBitmap(icon, iconW, iconH, iconLeft, iconTop, null);
        //draw logo
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.durec_live_pause_bg_logo);
        int logoH = roundToInt(height * 0.09f);
        int logoW = roundToInt(logoH * 1.f / logo.getHeight() * logo.getWidth());
        // The logo's top and right margins are both 5% of the height. A 720-high frame gives logoH
        // 65 (64.8 rounded) and a 36-pixel margin.
        float logoLeft = width - logoW - 0.05f * height;
        float logoTop = 0.05f * height;
        drawScaledBitmap(logo, logoW, logoH, logoLeft, logoTop, null);
        //花屏文字
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        int textSize = getDimensionOffset(context, R.dimen.durec_live_pause_bg_text_size);
        textPaint.setTextSize(scale * textSize);
        String desc = context.getResources().getString(R.string.durec_leave_while_and_back_soon);
        float descW = textPaint.measureText(desc);
        float descLeft = (width - descW) / 2;
        // This is the text baseline, placed 10% of the height below the bottom of the icon.
        float descTop = iconTop + iconH + roundToInt(0.1f * height);
        drawText(desc, descLeft, descTop, textPaint);
        return bitmap;
    }

    private static int roundToInt(float f) {
        // Rounds half up for non-negative values, for example 64.5 becomes 65.
        return (int) (f + 0.5f);
    }

    private static int getDimensionOffset(Context activity, int resId) {
        // A null context or a non-positive resource id yields 0.
        if(activity != null && resId > 0){
            return activity.getResources().getDimensionPixelOffset(resId);
        }
        return 0;
    }
}
