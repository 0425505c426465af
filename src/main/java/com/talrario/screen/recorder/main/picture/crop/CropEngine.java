package com.talrario.screen.recorder.main.picture.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * The crop area of a CropImageView, in view pixels: hit testing, dragging its edges or the whole
 * area inside the limit rect, and drawing it. hitTest answers with the GROW_* and MOVE flags that
 * moveCrop takes back; CropImageView treats GROW_NONE (1) as a miss and MOVE (32) as a whole-area
 * drag.
 */
public class CropEngine {
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int MOVE = 32;

    private final CropImageView view;
    private CropViewCallback callback;
    private final Rect limitRect = new Rect();
    private final RectF cropRect = new RectF();
    private boolean maintainAspectRatio;
    private float aspectRatio;
    private GuideVisibility guideVisibility = GuideVisibility.Changing;
    private HandleLocation handleLocation = HandleLocation.Out;
    private boolean limitSize;
    private CropMoveMode moveMode = CropMoveMode.Grow;
    private boolean changing;

    private final float hysteresis;
    private final float handleSize;
    private final float minSize;
    private final Paint outsidePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint guidePaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Path outsidePath = new Path();

    public CropEngine(CropImageView view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        hysteresis = 20 * density;
        handleSize = 4 * density;
        minSize = 48 * density;
        outsidePaint.setColor(0x99000000);
        outsidePaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                view.getResources().getDisplayMetrics()));
        borderPaint.setAntiAlias(true);
        guidePaint.set(borderPaint);
        guidePaint.setColor(0x99FFFFFF);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
    }

    /**
     * Same as init with the guide lines shown only while dragging.
     */
    public void setup(Rect limitRect, RectF cropRect, boolean maintainAspectRatio) {
        init(limitRect, cropRect, maintainAspectRatio, false);
    }

    /**
     * limitRect bounds every move; cropRect is the starting area. With maintainAspectRatio the
     * starting width:height is kept while growing. showGuide keeps the thirds lines on all the
     * time instead of only while dragging.
     */
    public void init(Rect limitRect, RectF cropRect, boolean maintainAspectRatio, boolean showGuide) {
        this.limitRect.set(limitRect);
        this.cropRect.set(cropRect);
        this.cropRect.intersect(limitRect.left, limitRect.top, limitRect.right, limitRect.bottom);
        this.maintainAspectRatio = maintainAspectRatio;
        this.aspectRatio = this.cropRect.height() > 0 ? this.cropRect.width() / this.cropRect.height() : 1f;
        this.guideVisibility = showGuide ? GuideVisibility.Always : GuideVisibility.Changing;
    }

    public void setCropViewCallback(CropViewCallback callback) {
        this.callback = callback;
    }

    public void setHandleLocation(HandleLocation location) {
        this.handleLocation = location;
        invalidate();
    }

    /**
     * When set, growing stops at a minimum size of 48dp a side, or the limit rect if smaller.
     */
    public void setLimitSize(boolean limitSize) {
        this.limitSize = limitSize;
    }

    public void setMoveMode(CropMoveMode mode) {
        this.moveMode = mode;
        if (mode != CropMoveMode.Grow) {
            changing = false;
        }
    }

    public Rect getCropRect() {
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
                Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    /**
     * Touches within the hysteresis of an edge grow that edge (two edges at a corner); touches
     * inside move the whole area. With move mode None nothing is hit.
     */
    public int hitTest(float x, float y) {
        if (moveMode == CropMoveMode.None) {
            return GROW_NONE;
        }
        int edges = GROW_NONE;
        boolean verticalInside = y >= cropRect.top - hysteresis && y < cropRect.bottom + hysteresis;
        boolean horizontalInside = x >= cropRect.left - hysteresis && x < cropRect.right + hysteresis;
        if (Math.abs(cropRect.left - x) < hysteresis && verticalInside) {
            edges |= GROW_LEFT_EDGE;
        }
        if (Math.abs(cropRect.right - x) < hysteresis && verticalInside) {
            edges |= GROW_RIGHT_EDGE;
        }
        if (Math.abs(cropRect.top - y) < hysteresis && horizontalInside) {
            edges |= GROW_TOP_EDGE;
        }
        if (Math.abs(cropRect.bottom - y) < hysteresis && horizontalInside) {
            edges |= GROW_BOTTOM_EDGE;
        }
        if (edges == GROW_NONE && cropRect.contains(x, y)) {
            edges = MOVE;
        }
        if (edges != GROW_NONE) {
            // A hit edge drops the GROW_NONE bit.
            edges &= ~GROW_NONE;
        }
        // The guide lines of a past drag go away with the next touch.
        changing = false;
        return edges;
    }

    /**
     * Applies a drag of (dx, dy) view pixels to what hitTest returned.
     */
    public void moveCrop(int edge, float dx, float dy) {
        if (edge == GROW_NONE || moveMode == CropMoveMode.None) {
            return;
        }
        changing = true;
        if (edge == MOVE) {
            moveBy(dx, dy);
            if (callback != null) {
                callback.onCropChanged(true, cropRect);
            }
            return;
        }
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            dx = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            dy = 0;
        }
        growBy((edge & GROW_LEFT_EDGE) != 0 ? -dx : dx, (edge & GROW_TOP_EDGE) != 0 ? -dy : dy,
                (edge & GROW_LEFT_EDGE) != 0, (edge & GROW_TOP_EDGE) != 0);
        if (callback != null) {
            callback.onCropChanged(false, cropRect);
        }
    }

    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, limitRect.left - cropRect.left), Math.max(0, limitRect.top - cropRect.top));
        cropRect.offset(Math.min(0, limitRect.right - cropRect.right), Math.min(0, limitRect.bottom - cropRect.bottom));
    }

    /**
     * Grows the width by dw and the height by dh, from the left or top edge when fromLeft or
     * fromTop, else from the right or bottom edge.
     */
    private void growBy(float dw, float dh, boolean fromLeft, boolean fromTop) {
        if (maintainAspectRatio) {
            if (dw != 0) {
                dh = dw / aspectRatio;
            } else if (dh != 0) {
                dw = dh * aspectRatio;
            }
        }
        float smallest = limitSize ? Math.min(minSize, Math.min(limitRect.width(), limitRect.height())) : 2 * handleSize;
        float width = Math.max(smallest, cropRect.width() + dw);
        float height = Math.max(smallest, cropRect.height() + dh);
        RectF grown = new RectF(cropRect);
        if (fromLeft) {
            grown.left = Math.max(limitRect.left, cropRect.right - width);
        } else {
            grown.right = Math.min(limitRect.right, cropRect.left + width);
        }
        if (fromTop) {
            grown.top = Math.max(limitRect.top, cropRect.bottom - height);
        } else {
            grown.bottom = Math.min(limitRect.bottom, cropRect.top + height);
        }
        if (maintainAspectRatio && grown.height() > 0
                && Math.abs(grown.width() / grown.height() - aspectRatio) > 0.01f) {
            // Stopped by the limit on one side: keep the old area rather than break the ratio.
            return;
        }
        cropRect.set(grown);
    }

    public void draw(Canvas canvas) {
        outsidePath.reset();
        outsidePath.setFillType(Path.FillType.EVEN_ODD);
        outsidePath.addRect(0, 0, view.getWidth(), view.getHeight(), Path.Direction.CW);
        outsidePath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outsidePath, outsidePaint);
        canvas.drawRect(cropRect, borderPaint);

        if (guideVisibility == GuideVisibility.Always
                || (guideVisibility == GuideVisibility.Changing && changing)) {
            float thirdWidth = cropRect.width() / 3;
            float thirdHeight = cropRect.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + thirdWidth * i, cropRect.top,
                        cropRect.left + thirdWidth * i, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, cropRect.top + thirdHeight * i,
                        cropRect.right, cropRect.top + thirdHeight * i, guidePaint);
            }
        }

        if (moveMode == CropMoveMode.Grow) {
            float offset = handleLocation == HandleLocation.In ? handleSize : -handleSize;
            canvas.drawCircle(cropRect.left + offset, cropRect.top + offset, handleSize * 2, handlePaint);
            canvas.drawCircle(cropRect.right - offset, cropRect.top + offset, handleSize * 2, handlePaint);
            canvas.drawCircle(cropRect.left + offset, cropRect.bottom - offset, handleSize * 2, handlePaint);
            canvas.drawCircle(cropRect.right - offset, cropRect.bottom - offset, handleSize * 2, handlePaint);
        }
    }

    private void invalidate() {
        if (callback != null) {
            callback.invalidate();
        } else {
            view.invalidate();
        }
    }
}
