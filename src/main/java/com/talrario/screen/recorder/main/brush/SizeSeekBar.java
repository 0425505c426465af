/*
 * Custom slider that picks a brush diameter and draws its own track, two end circles and a colored
 * knob whose radius is the current value. minPadding and maxPadding act both as the smallest and
 * largest radius and as insets for the two ends, and the knob position maps linearly between them.
 * setSize() and touch moves update the radius. valueFromX() and getSlideX() convert between x
 * position and radius, and a released or cancelled touch reports the diameter to the listener.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.RecorderApplication;

public class SizeSeekBar extends View {

    /**
     * Negative until setSize() or a touch runs; while it is negative the knob is not drawn.
     */
    private float touchX = -1;

    private Paint outerPaint;
    private float minPadding;
    private float maxPadding;
    private Paint trackPaint;
    private Paint knobPaint;

    private int color;
    private float radius = -1;

    private SizeChangeListener listener;

    public SizeSeekBar(Context context) {
        super(context);
        initDimens();
    }

    public SizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public SizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    private void initDimens() {
        // Default radius range is 2dp to 10dp, for example 4px to 20px at density 2.
        minPadding = dpToPx(2);
        maxPadding = dpToPx(10);
    }

    public void setRange(int start, int end) {
        // Values are taken as pixels, not dp.
        minPadding = start;
        maxPadding = end;
        invalidate();
    }

    public void setColor(int color) {
        ensureKnobPaint();
        this.color = color;
        knobPaint.setColor(this.color);
        invalidate();
    }

    public void setSize(float s) {
        // Takes a diameter and clamps it to twice the radius range: at density 2 an input of 50
        // becomes 40, giving radius 20.
        if (s < minPadding * 2) {
            s = minPadding * 2;
        } else if (s > maxPadding * 2) {
            s = maxPadding * 2;
        }
        radius = s / 2;
        touchX = getSlideX();
        invalidate();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            touchX = event.getX();
            event.getY();
            // The touch x is clamped to the centers of the two end circles.
            if (touchX < getPaddingLeft() + minPadding) {
                touchX = getPaddingLeft() + minPadding;
            }
            if (touchX > getWidth() - getPaddingRight() - maxPadding) {
                touchX = (getWidth() - getPaddingRight()) - maxPadding;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        // Reports the diameter, truncated to int, from the radius set by the last
                        // move; a tap without moving reports the previous value.
                        listener.onChanged(this, (int) (radius * 2));
                    }
                    break;
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    radius = valueFromX(touchX);
                    break;

            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLeftEnd(canvas);
        drawRightEnd(canvas);
        drawTrack(canvas);
        drawKnob(canvas);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * RecorderApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

    private void drawLeftEnd(Canvas canvas) {
        ensureOuterPaint();
        canvas.drawCircle(getPaddingLeft() + minPadding, getHeight() / 2, minPadding, outerPaint);
    }

    private void drawRightEnd(Canvas canvas) {
        ensureOuterPaint();
        canvas.drawCircle(getWidth() - getPaddingRight() - maxPadding, getHeight() / 2, maxPadding, outerPaint);
    }

    private void ensureOuterPaint() {
        if (outerPaint == null) {
            outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outerPaint.setStyle(Paint.Style.STROKE);
            outerPaint.setColor(DEFAULT_TRACK_COLOR);
            outerPaint.setStrokeWidth(3);
        }
    }

    private void drawTrack(Canvas canvas) {
        ensureTrackPaint();
        // The track runs from the right edge of the left circle to the left edge of the right
        // circle.
        float startX = getPaddingLeft() + minPadding * 2;
        float endX = getWidth() - getPaddingRight() - maxPadding * 2;
        float y = getHeight() / 2;
        canvas.drawLine(startX, y, endX, y, trackPaint);
    }

    private static final int DEFAULT_TRACK_COLOR = 0xFFBBBBBB;

    private void ensureTrackPaint() {
        if (trackPaint == null) {
            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setColor(DEFAULT_TRACK_COLOR);
            trackPaint.setStrokeWidth(4);
        }
    }

    private void drawKnob(Canvas canvas) {
        ensureKnobPaint();
        // No knob is drawn until a size is set or the bar is touched; a disabled bar draws it
        // grey.
        if (touchX < 0) {
            return;
        }
        if (isEnabled()) {
            knobPaint.setColor(color);
        } else {
            knobPaint.setColor(0xFF8D8D8D);
        }
        canvas.drawCircle(getSlideX(), getHeight() / 2, radius, knobPaint);
    }

    private void ensureKnobPaint() {
        if (knobPaint == null) {
            knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            knobPaint.setStyle(Paint.Style.FILL);
        }
    }

    private float valueFromX(float x) {
        float tx = x;
        if (tx < getPaddingLeft() + minPadding) {
            tx = getPaddingLeft() + minPadding;
        }
        if (tx > getWidth() - getPaddingRight() - maxPadding) {
            tx = getWidth() - getPaddingRight() - maxPadding;
        }

        // Maps x linearly from the left circle's center to the right one's onto
        // minPadding..maxPadding; with width 300, no padding and radii 4 and 20, x = 142 gives
        // (138 / 276) * 16 + 4 = 12.
        return (tx - getPaddingLeft() - minPadding) / (getWidth() - getPaddingRight() - getPaddingLeft() - minPadding - maxPadding) * (maxPadding - minPadding) + minPadding;
    }

    private float getSlideX() {
        // Clamps radius in place, then inverts valueFromX(): radius 12 in the same example maps
        // back to x = 142.
        if (radius < minPadding) {
            radius = minPadding;
        }
        if (radius > maxPadding) {
            radius = maxPadding;
        }
        return (getWidth() - getPaddingRight() - getPaddingLeft() - minPadding - maxPadding) * ((1f * (radius - minPadding) / (maxPadding - minPadding))) + getPaddingLeft() + minPadding;
    }

    public void setOnSeekBarChangeListener(SizeChangeListener listener) {
        this.listener = listener;
    }

}
