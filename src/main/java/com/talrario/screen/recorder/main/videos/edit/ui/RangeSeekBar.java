package com.talrario.screen.recorder.main.videos.edit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of video thumbnails with a left and a right cursor. Values run from 0 to max and map
 * linearly onto the strip. Mask mode 1 darkens what lies outside the cursors (the part kept is
 * between them), mask mode 0 darkens what lies between them (the part removed).
 */
public class RangeSeekBar extends View {
    /**
     * The cursors never come closer than this many value units.
     */
    private static final int MIN_GAP = 1000;

    private int max = 0;
    private int leftValue = 0;
    private int rightValue = 0;
    private int maskMode = 1;
    private CursorSide cursorStatus = CursorSide.LEFT;
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final List<SeekListener> seekListeners = new ArrayList<>();
    private EditCallback interaction;

    private final Paint maskPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private final int cursorWidth;

    /**
     * Cursor being dragged, or null.
     */
    private CursorSide dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cursorWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        maskPaint.setColor(0x99000000);
        cursorPaint.setColor(0xFFFFFFFF);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(cursorWidth / 4f);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        if (rightValue > this.max || rightValue == 0) {
            rightValue = this.max;
        }
        if (leftValue > rightValue) {
            leftValue = rightValue;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMaskMode(int maskMode) {
        this.maskMode = maskMode;
        invalidate();
    }

    /**
     * Adds this listener; the container's own time listener stays.
     */
    public void setSeekListener(SeekListener listener) {
        addSeekListener(listener);
    }

    public void addSeekListener(SeekListener listener) {
        if (listener != null && !seekListeners.contains(listener)) {
            seekListeners.add(listener);
        }
    }

    public void setInteraction(EditCallback interaction) {
        this.interaction = interaction;
    }

    /**
     * Puts the cursors at the given values, clamped to 0..max.
     */
    public void setCursorRange(int left, int right) {
        leftValue = clamp(left, 0, max);
        rightValue = clamp(right, leftValue, max);
        invalidate();
    }

    public void setRange(int left, int right) {
        setCursorRange(left, right);
    }

    public void clearThumbnails() {
        thumbnails.clear();
        invalidate();
    }

    /**
     * Thumbnails are laid side by side in the order added; null ones leave a gap.
     */
    public void addThumbnail(Bitmap bitmap) {
        thumbnails.add(bitmap);
        postInvalidate();
    }

    public int getLeftCursorValue() {
        return leftValue;
    }

    public int getRightCursorValue() {
        return rightValue;
    }

    public void setCursorStatus(CursorSide side) {
        cursorStatus = side;
        invalidate();
    }

    /**
     * Moves the selected cursor to value and reports it as a finished seek.
     */
    public void setSelectedCursorValue(int value) {
        boolean isLeft = cursorStatus == CursorSide.LEFT;
        if (isLeft) {
            leftValue = clamp(value, 0, rightValue);
        } else {
            rightValue = clamp(value, leftValue, max);
        }
        invalidate();
        notifySeekStop(isLeft ? leftValue : rightValue, isLeft);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private float getTrackLeft() {
        return getPaddingLeft() + cursorWidth;
    }

    private float getTrackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * cursorWidth);
    }

    private float valueToX(int value) {
        return max <= 0 ? getTrackLeft() : getTrackLeft() + getTrackWidth() * value / max;
    }

    private int xToValue(float x) {
        if (max <= 0) {
            return 0;
        }
        return clamp(Math.round((x - getTrackLeft()) * max / getTrackWidth()), 0, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getTrackLeft();
        float width = getTrackWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        int count = thumbnails.size();
        if (count > 0) {
            float itemWidth = width / count;
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = thumbnails.get(i);
                if (bitmap == null || bitmap.isRecycled()) {
                    continue;
                }
                dstRect.set(left + i * itemWidth, top, left + (i + 1) * itemWidth, bottom);
                // Centre-crops the frame to the cell's shape.
                float cellRatio = dstRect.width() / Math.max(1f, dstRect.height());
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();
                if (srcWidth * 1f / srcHeight > cellRatio) {
                    int w = Math.round(srcHeight * cellRatio);
                    srcRect.set((srcWidth - w) / 2, 0, (srcWidth + w) / 2, srcHeight);
                } else {
                    int h = Math.round(srcWidth / cellRatio);
                    srcRect.set(0, (srcHeight - h) / 2, srcWidth, (srcHeight + h) / 2);
                }
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }
        }

        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        if (maskMode == 0) {
            canvas.drawRect(leftX, top, rightX, bottom, maskPaint);
        } else {
            canvas.drawRect(left, top, leftX, bottom, maskPaint);
            canvas.drawRect(rightX, top, left + width, bottom, maskPaint);
            canvas.drawRect(leftX, top, rightX, bottom, framePaint);
        }

        // The selected cursor is drawn opaque, the other one faded.
        cursorPaint.setAlpha(cursorStatus == CursorSide.LEFT ? 255 : 160);
        canvas.drawRect(leftX - cursorWidth, top, leftX, bottom, cursorPaint);
        cursorPaint.setAlpha(cursorStatus == CursorSide.RIGHT ? 255 : 160);
        canvas.drawRect(rightX, top, rightX + cursorWidth, bottom, cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || max <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float leftX = valueToX(leftValue) - cursorWidth / 2f;
                float rightX = valueToX(rightValue) + cursorWidth / 2f;
                float slop = cursorWidth * 1.5f;
                float leftDistance = Math.abs(x - leftX);
                float rightDistance = Math.abs(x - rightX);
                if (leftDistance > slop && rightDistance > slop) {
                    return false;
                }
                // The selected cursor wins when both are within reach.
                if (leftDistance <= slop && rightDistance <= slop) {
                    dragging = cursorStatus;
                } else {
                    dragging = leftDistance <= slop ? CursorSide.LEFT : CursorSide.RIGHT;
                }
                cursorStatus = dragging;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (interaction != null) {
                    interaction.onInteraction();
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    moveCursor(xToValue(x));
                    notifySeek(dragging == CursorSide.LEFT ? leftValue : rightValue, dragging == CursorSide.LEFT);
                }
                return dragging != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    boolean isLeft = dragging == CursorSide.LEFT;
                    dragging = null;
                    notifySeekStop(isLeft ? leftValue : rightValue, isLeft);
                    return true;
                }
                return false;
            default:
                return dragging != null;
        }
    }

    private void moveCursor(int value) {
        int gap = Math.min(MIN_GAP, max);
        if (dragging == CursorSide.LEFT) {
            leftValue = clamp(value, 0, Math.max(0, rightValue - gap));
        } else {
            rightValue = clamp(value, Math.min(max, leftValue + gap), max);
        }
        invalidate();
    }

    private void notifySeek(int value, boolean isLeft) {
        for (SeekListener listener : new ArrayList<>(seekListeners)) {
            listener.onSeek(this, value, isLeft);
        }
    }

    private void notifySeekStop(int value, boolean isLeft) {
        for (SeekListener listener : new ArrayList<>(seekListeners)) {
            listener.onSeekStop(this, value, isLeft);
        }
    }
}
