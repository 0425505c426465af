/*
 * Keeps one target overlay item and draws a white stroked frame 10 px outside its bounds. The
 * frame is rotated with the item about its center and has three bitmap handles centred on its
 * corners: scale at bottom-right, close at top-left and color at top-right. Each handle shows its
 * pressed bitmap while a flag set by the caller is on. The handle-rect getters map the same padded
 * corners through the same rotation into plain view coordinates, so raw touch points can be
 * hit-tested against them.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.decor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screenrecorder.R;

/**
 * Draws the frame with the scale, close and color handles
 * around the focused overlay item.
 */
public class DecorationHandles {
    Bitmap closeBitmap;
    private boolean closePressed;
    Bitmap closePressedBitmap;
    Bitmap colorBitmap;
    private boolean colorPressed;
    Bitmap colorPressedBitmap;
    private Paint bitmapPaint;
    private boolean enabled;
    /**
     * Holds the last rect built by getRotatedHandleRect; each getter call replaces it with a new
     * object.
     */
    private RectF handleRect;
    private Resources resources;
    Bitmap scaleBitmap;
    private boolean scalePressed;
    Bitmap scalePressedBitmap;
    private Paint strokePaint;
    private OverlayItem target;

    public DecorationHandles() {
        enabled = true;
        scalePressed = false;
        colorPressed = false;
        closePressed = false;
        resources = RecorderApplication.getAppContext().getResources();
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#ffffff"));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 1.3 dp turned into pixels, so a display density of 2.0 gives a 2.6 px
        // line.
        strokePaint.setStrokeWidth(1.3f * resources.getDisplayMetrics().density);
        strokePaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // Each cast assumes the resource decodes to a BitmapDrawable; any other drawable type
        // throws ClassCastException here, inside the constructor.
        scaleBitmap = ((BitmapDrawable) this.resources.getDrawable(R.drawable.durec_focused_decor_handle_scale)).getBitmap();
        scalePressedBitmap = ((BitmapDrawable) this.resources.getDrawable(R.drawable.durec_focused_decor_handle_scale_pressed)).getBitmap();
        closeBitmap = ((BitmapDrawable) this.resources.getDrawable(R.drawable.durec_focused_decor_handle_close)).getBitmap();
        closePressedBitmap = ((BitmapDrawable) this.resources.getDrawable(R.drawable.durec_focused_decor_handle_close_pressed)).getBitmap();
        colorBitmap = ((BitmapDrawable) this.resources.getDrawable(R.drawable.durec_focused_decor_handle_color)).getBitmap();
        colorPressedBitmap = ((BitmapDrawable) this.resources.getDrawable(R.drawable.durec_focused_decor_handle_color_pressed)).getBitmap();
    }

    public void setTarget(OverlayItem target) {
        this.target = target;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Both drawing and the view's touch handling are gated on this, so disabling the handles or
     * hiding the target makes the view ignore touches.
     */
    public boolean isActive() {
        return enabled && target != null && target.isVisible();
    }

    public void drawHandles(Canvas canvas) {
        if (isActive()) {
            RectF rectF = target.getBounds();
            // The 10 px padding must match the offsets used in the three handle-rect getters, or
            // the drawn handles and their hit areas drift apart.
            rectF.left -= 10.0f;
            rectF.top -= 10.0f;
            rectF.right += 10.0f;
            rectF.bottom += 10.0f;
            // save/restore confines the rotation to the frame and handles, so nothing drawn after
            // them is rotated.
            canvas.save();
            // Handles are drawn in rotated space, so they stay on the corners of a rotated item.
            canvas.rotate(target.getRotation(), target.centerX, target.centerY);
            canvas.drawRect(rectF, strokePaint);
            drawHandleBitmaps(canvas, rectF);
            canvas.restore();
        }
    }

    private void drawHandleBitmaps(Canvas canvas, RectF rectF) {
        // Half the size is an integer division done before the float cast, so an odd 41 px bitmap
        // is shifted by 20 px, not 20.5 px.
        float scaleLeft = rectF.right - (float) (scaleBitmap.getWidth() / 2);
        float scaleTop = rectF.bottom - (float) (scaleBitmap.getHeight() / 2);
        if (scalePressed) {
            canvas.drawBitmap(scalePressedBitmap, scaleLeft, scaleTop, bitmapPaint);
        } else {
            canvas.drawBitmap(scaleBitmap, scaleLeft, scaleTop, bitmapPaint);
        }
        float closeLeft = rectF.left - (float) (closeBitmap.getWidth() / 2);
        float closeTop = rectF.top - (float) (closeBitmap.getHeight() / 2);
        if (closePressed) {
            canvas.drawBitmap(closePressedBitmap, closeLeft, closeTop, bitmapPaint);
        } else {
            canvas.drawBitmap(closeBitmap, closeLeft, closeTop, bitmapPaint);
        }
        float colorLeft = rectF.right - (float) (colorBitmap.getWidth() / 2);
        float colorTop = rectF.top - (float) (colorBitmap.getHeight() / 2);
        if (colorPressed) {
            canvas.drawBitmap(colorPressedBitmap, colorLeft, colorTop, bitmapPaint);
        } else {
            canvas.drawBitmap(colorBitmap, colorLeft, colorTop, bitmapPaint);
        }
    }

    /**
     * Applies the same rotation as drawHandles to an unrotated corner point, then centres a box
     * the size of scaleBitmap on the result. For example, rotation 90 about (100,100) maps
     * (150,150) to (50,150), and a 40x40 bitmap gives the box (30,130,70,170).
     */
    private RectF getRotatedHandleRect(float centerX, float centerY) {
        float[] rotated = new float[2];
        Matrix matrix = new Matrix();
        matrix.setRotate(target.getRotation(), target.centerX, target.centerY);
        matrix.mapPoints(rotated, new float[]{centerX, centerY});
        // All three handles take their hit-box size from scaleBitmap.
        int width = scaleBitmap.getWidth();
        int height = scaleBitmap.getHeight();
        centerX = rotated[0] - ((float) (width / 2));
        centerY = rotated[1] - ((float) (height / 2));
        handleRect = new RectF(centerX, centerY, ((float) width) + centerX, ((float) height) + centerY);
        return handleRect;
    }

    /**
     * With no target this returns an empty rect, which contains no point. It does not check
     * isActive, so a disabled or hidden target still yields a real rect.
     */
    public RectF getScaleHandleRect() {
        if (target == null) {
            return new RectF();
        }
        RectF rectF = target.getBounds();
        return getRotatedHandleRect(rectF.right + 10.0f, rectF.bottom + 10.0f);
    }

    public RectF getCloseHandleRect() {
        if (target == null) {
            return new RectF();
        }
        RectF rectF = target.getBounds();
        return getRotatedHandleRect(rectF.left - 10.0f, rectF.top - 10.0f);
    }

    public RectF getColorHandleRect() {
        if (target == null) {
            return new RectF();
        }
        RectF rectF = target.getBounds();
        return getRotatedHandleRect(rectF.right + 10.0f, rectF.top - 10.0f);
    }

    /**
     * These flags only pick which bitmap is drawn; the caller must trigger a redraw to show the
     * change.
     */
    public void setScalePressed(boolean pressed) {
        scalePressed = pressed;
    }

    public void setClosePressed(boolean pressed) {
        closePressed = pressed;
    }

    public void setColorPressed(boolean pressed) {
        colorPressed = pressed;
    }
}
