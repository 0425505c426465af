package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.main.recorder.watermark.WatermarkImageItem;

/**
 * Shows the watermark over the video where the saved video will have it (see WatermarkImageItem),
 * with a close mark at its top-right corner. Tapping the mark tells the close listener.
 */
public class RenderOverlayView extends View {
    private WatermarkImageItem watermark;
    private final RectF watermarkRect = new RectF();
    private final RectF closeRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint closePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float closeRadius;
    /**
     * When anchored the watermark follows this view's own size; otherwise the size set by setSize,
     * which is the video's.
     */
    private boolean anchored = false;
    private int frameWidth;
    private int frameHeight;
    private PanelListener closeListener;

    public RenderOverlayView(Context context) {
        this(context, null);
    }

    public RenderOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        closePaint.setStrokeWidth(closeRadius / 4);
    }

    public void setOverlayAnchored(boolean anchored) {
        this.anchored = anchored;
        watermark = null;
        requestLayout();
        invalidate();
    }

    /**
     * Size of the video frame the watermark is placed in, in pixels.
     */
    public void setSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        watermark = null;
        invalidate();
    }

    public void setOnWaterMarkCloseClickListener(PanelListener listener) {
        closeListener = listener;
    }

    private int getFrameWidth() {
        return anchored || frameWidth <= 0 ? getWidth() : frameWidth;
    }

    private int getFrameHeight() {
        return anchored || frameHeight <= 0 ? getHeight() : frameHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        watermark = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getFrameWidth();
        int height = getFrameHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (watermark == null) {
            watermark = new WatermarkImageItem(width * 1.0f / height);
        }
        if (!(watermark.src instanceof Bitmap)) {
            closeRect.setEmpty();
            return;
        }
        // The frame is centred in this view; the item's values are fractions of the frame.
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        float w = watermark.width * width;
        float h = watermark.height * height;
        float cx = left + watermark.centerX * width;
        float cy = top + watermark.centerY * height;
        watermarkRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        canvas.drawBitmap((Bitmap) watermark.src, null, watermarkRect, bitmapPaint);

        closeRect.set(watermarkRect.right - closeRadius, watermarkRect.top - closeRadius,
                watermarkRect.right + closeRadius, watermarkRect.top + closeRadius);
        closePaint.setStyle(Paint.Style.FILL);
        closePaint.setColor(0xCC000000);
        canvas.drawCircle(closeRect.centerX(), closeRect.centerY(), closeRadius, closePaint);
        closePaint.setColor(Color.WHITE);
        float d = closeRadius / 2.5f;
        canvas.drawLine(closeRect.centerX() - d, closeRect.centerY() - d, closeRect.centerX() + d, closeRect.centerY() + d, closePaint);
        canvas.drawLine(closeRect.centerX() + d, closeRect.centerY() - d, closeRect.centerX() - d, closeRect.centerY() + d, closePaint);
    }

    /**
     * Only touches on the close mark are taken; the rest reach the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF touchRect = new RectF(closeRect);
        touchRect.inset(-closeRadius, -closeRadius);
        if (closeRect.isEmpty() || !touchRect.contains(event.getX(), event.getY())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && closeListener != null) {
            closeListener.onUpdated();
        }
        return true;
    }
}
