/*
 * Displays an image with a touch-adjustable crop whose geometry and drawing belong to a
 * CropEngine. Each touch is first handed to an optional MosaicView. A down event hit-tests the
 * engine, single-pointer moves shift the crop by the delta since the last position, and the up
 * event tells the listener whether the crop was moved or resized. startCrop builds and attaches an
 * engine and stopCrop drops it. Enabling or disabling the view switches the engine between Grow
 * and None move modes.
 */
package com.talrario.screen.recorder.main.picture.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talrario.screen.recorder.main.picture.ui.MosaicView;

/**
 * Custom view for cropping photos.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class CropImageView extends AppCompatImageView {

    public Context context;
    public CropEngine cropEngine;
    private Paint borderPaint;
    private int touchMode;
    private int activePointerId;
    private float lastX;
    private float lastY;
    // Set true when a drag that hit the crop area ends, even with no movement; only stopCrop
    // clears it.
    private boolean modified = false;
    private Rect cropRect;

    OnCropImageViewListener cropListener;
    private MosaicView mosaicView;

    /**
     * Creates cropping view.
     *
     * @param context container context
     * @param attrs   layout attributes
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Transparent and zero-width, so the point drawn when no engine is attached stays
        // invisible.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStrokeWidth(0f);
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view falls back to default handling, so neither the mosaic nor the crop sees
        // the event.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        // The mosaic receives every event before crop handling and cannot stop it.
        if (mosaicView != null) {
            mosaicView.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (cropEngine != null) {
                    // A hit test result of 1 means no part of the crop area was touched
                    touchMode = cropEngine.hitTest(event.getX(), event.getY());
                    if (touchMode == 1) {
                        break;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    // Only this pointer may drag; moves reported for other pointer ids are
                    // ignored.
                    activePointerId = event.getPointerId(event.getActionIndex());
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the no-hit value, so later moves and the final up do
                // nothing for the rest of the gesture.
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP: {
                if (cropEngine != null && touchMode != 1) {
                    if (cropListener != null){
                        // 32 means the whole crop area was dragged
                        if (touchMode == 32){
                            cropListener.onCropMoved();
                        } else {
                            cropListener.onCropAdjusted();
                        }
                    }
                    modified = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Offsets are relative to the last position: last (100,50) and now (110,45) give
                // moveCrop(mode, 10, -5).
                if (event.getPointerCount() == 1 && cropEngine != null &&
                        event.getPointerId(event.getActionIndex()) == activePointerId &&
                        touchMode != 1) {
                    cropEngine.moveCrop(touchMode, event.getX() - lastX, event.getY() - lastY);

                    // Updating the last position keeps each delta incremental rather than
                    // cumulative.
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            }
        }

        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setMosaicView(MosaicView mosaicView){
        this.mosaicView = mosaicView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cropEngine != null) {
            cropEngine.draw(canvas);
        } else {
            canvas.drawPoint(0, 0, borderPaint);
        }
    }

    public void setCropEngine(CropEngine engine) {
        cropEngine = engine;
        // The engine gets a callback built around this view, then a redraw shows the new crop.
        cropEngine.setCropViewCallback(new CropViewCallback(this));
        invalidate();
    }

    public void startCrop(Rect cropRect, RectF initialCropRect) {
        this.cropRect = cropRect;
        CropEngine cropEngine = new CropEngine(this);
        cropEngine.init(cropRect, initialCropRect, false, true);
        setCropEngine(cropEngine);
    }

    public void stopCrop() {
        // Cleared even when no engine is attached.
        modified = false;
        if (cropEngine != null) {
            cropEngine = null;
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Has no effect on the engine until one is set, so startCrop after disabling keeps the
        // engine's default mode.
        setHighlightMode(enabled);
    }

    public boolean isModified() {
        return modified;
    }

    public void setHandleLocation(HandleLocation location) {
        if (cropEngine != null) {
            cropEngine.setHandleLocation(location);
        }
    }

    public void setLimitSize(boolean limitSize) {
        if (cropEngine != null) {
            cropEngine.setLimitSize(limitSize);
        }
    }

    public Rect getCropRect() {
        // Null while no crop is active.
        return cropEngine == null ? null : cropEngine.getCropRect();
    }

    private void setHighlightMode(boolean enabled) {
        if (cropEngine != null) {
            if (enabled) {
                cropEngine.setMoveMode(CropMoveMode.Grow);
            } else {
                cropEngine.setMoveMode(CropMoveMode.None);
            }
            invalidate();
        }
    }

    public void setOnCropImageViewListener(OnCropImageViewListener listener){
        this.cropListener = listener;
    }

}
