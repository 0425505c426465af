package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.utils.BitmapUtils;

/**
 * Shows a picture fitted into the view with a frame over it; the part outside the frame is
 * darkened. The frame is 16:9 after setSrcPath and takes the template's width:height after
 * loadScaled. It can be dragged over the picture, and getPartBitmap cuts out what it covers.
 */
public class PartImageView extends View {
    private float frameRatio = 16f / 9f;
    /**
     * Longest side the picture is decoded at.
     */
    private static final int MAX_DECODE_SIZE = 1920;

    private Bitmap source;
    /**
     * Where the picture is drawn, in view pixels.
     */
    private final RectF pictureRect = new RectF();
    /**
     * The frame, in view pixels; always inside pictureRect.
     */
    private final RectF frameRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public PartImageView(Context context) {
        this(context, null);
    }

    public PartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    /**
     * Decodes the picture; may run off the main thread. The view redraws when it is done.
     */
    public void setSrcPath(String path) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, MAX_DECODE_SIZE, MAX_DECODE_SIZE);
        synchronized (this) {
            frameRatio = 16f / 9f;
            source = bitmap;
            frameRect.setEmpty();
        }
        postInvalidate();
    }

    /**
     * Like setSrcPath, but the frame takes the ratio width:height (the template's size), and the
     * picture is decoded no larger than needed for that size.
     */
    public void loadScaled(String path, int width, int height) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, width, height);
        synchronized (this) {
            if (width > 0 && height > 0) {
                frameRatio = width * 1f / height;
            }
            source = bitmap;
            frameRect.setEmpty();
        }
        postInvalidate();
    }

    /**
     * The part of the picture inside the frame, or null while no picture is loaded.
     */
    public synchronized Bitmap getPartBitmap() {
        if (source == null || pictureRect.isEmpty() || frameRect.isEmpty()) {
            return source;
        }
        float scale = source.getWidth() / pictureRect.width();
        int x = Math.max(0, Math.round((frameRect.left - pictureRect.left) * scale));
        int y = Math.max(0, Math.round((frameRect.top - pictureRect.top) * scale));
        int w = Math.min(source.getWidth() - x, Math.round(frameRect.width() * scale));
        int h = Math.min(source.getHeight() - y, Math.round(frameRect.height() * scale));
        if (w <= 0 || h <= 0) {
            return source;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    private void layoutPicture() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (source == null || width <= 0 || height <= 0) {
            pictureRect.setEmpty();
            return;
        }
        float scale = Math.min(width * 1f / source.getWidth(), height * 1f / source.getHeight());
        float w = source.getWidth() * scale;
        float h = source.getHeight() * scale;
        float left = getPaddingLeft() + (width - w) / 2;
        float top = getPaddingTop() + (height - h) / 2;
        pictureRect.set(left, top, left + w, top + h);
        if (frameRect.isEmpty()) {
            // The largest 16:9 frame that fits, centred.
            float fw = w;
            float fh = fw / frameRatio;
            if (fh > h) {
                fh = h;
                fw = fh * frameRatio;
            }
            float fl = pictureRect.centerX() - fw / 2;
            float ft = pictureRect.centerY() - fh / 2;
            frameRect.set(fl, ft, fl + fw, ft + fh);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (this) {
            frameRect.setEmpty();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPicture();
        if (source == null || pictureRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(source, null, pictureRect, bitmapPaint);
        canvas.drawRect(pictureRect.left, pictureRect.top, pictureRect.right, frameRect.top, maskPaint);
        canvas.drawRect(pictureRect.left, frameRect.bottom, pictureRect.right, pictureRect.bottom, maskPaint);
        canvas.drawRect(pictureRect.left, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, pictureRect.right, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (source == null || frameRect.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The frame moves with the finger but never leaves the picture.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                dx = Math.max(pictureRect.left - frameRect.left, Math.min(pictureRect.right - frameRect.right, dx));
                dy = Math.max(pictureRect.top - frameRect.top, Math.min(pictureRect.bottom - frameRect.bottom, dy));
                frameRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
