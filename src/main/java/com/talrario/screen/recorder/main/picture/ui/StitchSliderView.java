/*
 * Draws two draggable horizontal lines, each with a handle bitmap and a translucent mask over the
 * area beyond it, to select a vertical span. A touch finds which handle was pressed and claims the
 * gesture from the parent. Later moves go through setTopLineY or setBottomLineY, which clamp the
 * line and report it to the listener. The clamps try to keep the top line more than 30 dp above
 * the bottom one, the top at 0 or lower edge and the bottom at most scopeHeight, so setScopeHeight
 * should come before any line is moved.
 */
package com.talrario.screen.recorder.main.picture.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screenrecorder.R;

public class StitchSliderView extends View {

    private boolean topSliderEnabled;
    private boolean bottomSliderEnabled;
    // 可以滑动的范围为0~scopeHeight
    private int scopeHeight = 0;

    private Bitmap topSliderNormal;// 顶部滑动条图片
    private Bitmap topSliderPressed;// 顶部滑动条图片
    private Bitmap bottomSliderNormal;// 底部滑动条图片
    private Bitmap bottomSliderPressed;// 底部滑动条图片
    private Bitmap lineBitmap;// 顶部和底部线图片
    private Paint linePaint;
    private Paint slidePaint;
    private RectF lineRect;
    /**
     * Upper edge of the top line; the top mask ends here and the top handle is drawn from 1 px
     * above it.
     */
    private int topLineY;
    /**
     * Lower edge of the bottom line; onSizeChanged sets it to the view height.
     */
    private int bottomLineY;

    private int touchedSlider = 0; //  0 未点击，1 点击了上滑动条， 2 点击了下滑动条

    private OnSliderChangeListener sliderListener; // 滑动条监听器

    public StitchSliderView(Context context) {
        this(context, null);
    }

    public StitchSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StitchSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Bitmaps are decoded once here; the sizes of both handles are read from the unpressed top
        // bitmap.
        loadBitmaps(context);
    }

    private void loadBitmaps(Context context) {
        Resources res = context.getResources();
        topSliderNormal = BitmapFactory.decodeResource(res, R.drawable.durec_stitch_top_slider_normal, null);
        topSliderPressed = BitmapFactory.decodeResource(res, R.drawable.durec_stitch_top_slider_press, null);
        bottomSliderNormal = BitmapFactory.decodeResource(res, R.drawable.durec_stitch_bottom_slider_normal, null);
        bottomSliderPressed = BitmapFactory.decodeResource(res, R.drawable.durec_stitch_bottom_slider_press, null);
        lineBitmap = BitmapFactory.decodeResource(res, R.drawable.durec_stitch_line, null);

    }

    public void setTopSliderEnable(boolean enable) {
        topSliderEnabled = enable;
        invalidate();
    }

    public void setBottomSliderEnable(boolean enable) {
        bottomSliderEnabled = enable;
        invalidate();
    }

    /**
     * Upper bound for the bottom line; until this is called it stays 0, so setBottomLineY and
     * setLineRange would cap the bottom line at 0.
     */
    public void setScopeHeight(int scopeHeight) {
        this.scopeHeight = scopeHeight;
    }

    /**
     * Pushes the top line to at least the minimum gap plus 1 px above the bottom line, then raises
     * it to 0 if negative. For example, with 30 dp = 90 px and the bottom at 500, a request of 450
     * becomes 409. The listener gets true as fromUser.
     */
    public void setTopLineY(int y) {
        topLineY = y;
        if (topLineY >= bottomLineY - getMinBitmapHeight()) {
            topLineY = bottomLineY - getMinBitmapHeight() - 1;
        }
        if (topLineY < 0) {
            topLineY = 0;
        }
        if (sliderListener != null) {
            sliderListener.onTopLineChanged(this, topLineY, true);
        }
    }

    /**
     * Pushes the bottom line to at least the minimum gap plus 1 px below the top line, then caps
     * it at scopeHeight, so the cap wins when both apply. For example, with top 100 and a 90 px
     * gap, a request of 150 becomes 191.
     */
    public void setBottomLineY(int y) {
        bottomLineY = y;
        if (bottomLineY < topLineY + getMinBitmapHeight()) {
            bottomLineY = topLineY + getMinBitmapHeight() + 1;
        }
        if (bottomLineY >= scopeHeight) {
            bottomLineY = scopeHeight;
        }
        if (sliderListener != null) {
            sliderListener.onBottomLineChanged(this, bottomLineY, true);
        }
    }

    /**
     * Sets both lines at once and clamps each to 0 and scopeHeight. Only the top line moves to
     * enforce the gap, and it is raised to 0 again afterward. The listener hears top first, then
     * bottom.
     */
    public void setLineRange(int topLineY, int bottomLineY) {
        this.topLineY = topLineY;
        this.bottomLineY = bottomLineY;
        if (this.topLineY < 0) {
            this.topLineY = 0;
        }
        if (this.bottomLineY >= scopeHeight) {
            this.bottomLineY = scopeHeight;
        }
        if (this.topLineY >= this.bottomLineY - getMinBitmapHeight()) {
            this.topLineY = this.bottomLineY - getMinBitmapHeight() - 1;
        }
        if (this.topLineY < 0) {
            this.topLineY = 0;
        }
        if (sliderListener != null) {
            sliderListener.onTopLineChanged(this, this.topLineY, true);
            sliderListener.onBottomLineChanged(this, this.bottomLineY, true);
        }
    }

    /**
     * Returns true for every action, so after ACTION_DOWN the view keeps receiving the rest of the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // UP and CANCEL end a drag the same way: report the release of the held handle, clear
            // it and let the parent intercept touches again.
            case MotionEvent.ACTION_UP:
                if (sliderListener != null && touchedSlider != 0) {
                    sliderListener.onSliderTouch(touchedSlider == 1, false);
                }
                touchedSlider = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (sliderListener != null && touchedSlider != 0) {
                    sliderListener.onSliderTouch(touchedSlider == 1, false);
                }
                touchedSlider = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                // Only a hit on a handle stops parent interception; any other touch leaves the
                // gesture open to the parent.
                touchedSlider = findTouchedSlider((int) x, (int) y);
                if (touchedSlider != 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (sliderListener != null) {
                        sliderListener.onSliderTouch(touchedSlider == 1, true);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedSlider == 1) {
                    // The finger is taken as the handle's centre, so the top line sits half a
                    // handle above it and the bottom line half a handle below. For example, with a
                    // 60 px handle and the finger at 300, the top becomes 270.
                    setTopLineY((int) (y - getSliderHeight() / 2));
                } else if (touchedSlider == 2) {
                    setBottomLineY((int) (y + getSliderHeight() / 2));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A hit zone reaches one handle height past its line and two handle heights into the span,
     * with strict bounds. With a 60 px handle and top at 100, the top zone is 40 < y < 220. Where
     * zones overlap, the bottom handle wins in the upper half of the view and the top handle in
     * the lower half.
     */
    private int findTouchedSlider(int x, int y) {
        if (y < getHeight() / 2) {
            if (isInRange(y, bottomLineY - getSliderHeight() * 2, bottomLineY + getSliderHeight())) {
                return 2;
            }
            if (isInRange(y, topLineY - getSliderHeight(), topLineY + getSliderHeight() * 2)) {
                return 1;
            }
        } else {
            if (isInRange(y, topLineY - getSliderHeight(), topLineY + getSliderHeight() * 2)) {
                return 1;
            }
            if (isInRange(y, bottomLineY - getSliderHeight() * 2, bottomLineY + getSliderHeight())) {
                return 2;
            }
        }
        return 0;
    }

    private int getSliderHeight() {
        return topSliderNormal.getHeight();
    }

    private int getSlideWidth() {
        return topSliderNormal.getWidth();
    }

    private int cachedLineHeight = 0;
    /**
     * 1 dp plus 1 px, computed once; drawLine subtracts the 1 px, so each line is drawn 1 dp tall.
     */
    private int getLineHeight() {
        if (cachedLineHeight == 0) {
            cachedLineHeight = dpToPx(1) + 1;
        }
        return cachedLineHeight;
    }

    private int cachedMinBitmapHeight = 0;

    /**
     * Minimum gap between the lines, 30 dp, computed on first use; 0 means not yet computed.
     */
    private int getMinBitmapHeight() {
        if (cachedMinBitmapHeight == 0) {
            cachedMinBitmapHeight = dpToPx(30);
        }
        return cachedMinBitmapHeight;
    }

    /**
     * Both bounds are exclusive: a y equal to min or max is outside.
     */
    public static boolean isInRange(int y, int min, int max) {
        return y > min && y < max;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size change moves the bottom line to the new bottom edge, drops its earlier
        // position and does not notify the listener.
        bottomLineY = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (topSliderEnabled) {
            drawLine(canvas, true);
            drawSliders(canvas, true);
            drawMasks(canvas, true);
        }
        if (bottomSliderEnabled) {
            drawLine(canvas, false);
            drawSliders(canvas, false);
            drawMasks(canvas, false);
        }
        invalidate();
    }

    private void drawLine(Canvas canvas, boolean top) {
        if (linePaint == null) {
            linePaint = new Paint();
        }
        // The horizontal extent is taken from the width at the first draw; later calls update only
        // top and bottom.
        if (lineRect == null) {
            lineRect = new RectF();
            lineRect.left = 0;
            lineRect.right = getWidth();
        }
        // The top line grows down from topLineY and the bottom line grows up from bottomLineY, so
        // both lie inside the selected span.
        if (top) {
            lineRect.top = topLineY;
            lineRect.bottom = topLineY + (getLineHeight() - 1);
        } else {
            lineRect.bottom = bottomLineY;
            lineRect.top = bottomLineY - (getLineHeight() - 1);
        }
        canvas.drawBitmap(lineBitmap, null, lineRect, linePaint);
    }

    private void drawSliders(Canvas canvas, boolean top) {
        if (slidePaint == null) {
            slidePaint = new Paint();
        }
        if (top) {
            if (touchedSlider == 1) {
                // Handles are centred horizontally; the top one starts 1 px above its line and the
                // bottom one ends 1 px below its line.
                canvas.drawBitmap(topSliderPressed, (getWidth() - getSlideWidth()) / 2, topLineY - 1, slidePaint);
            } else {
                canvas.drawBitmap(topSliderNormal, (getWidth() - getSlideWidth()) / 2, topLineY - 1, slidePaint);
            }
        } else {
            if (touchedSlider == 2) {
                canvas.drawBitmap(bottomSliderPressed, (getWidth() - getSlideWidth()) / 2, bottomLineY - getSliderHeight() + 1, slidePaint);
            } else {
                canvas.drawBitmap(bottomSliderNormal, (getWidth() - getSlideWidth()) / 2, bottomLineY - getSliderHeight() + 1, slidePaint);
            }
        }
    }

    /**
     * ARGB black with alpha 0xB3, so the masked content shows through.
     */
    private int maskColor = 0xB3000000;
    private int maskMargin = 0;

    /**
     * Takes effect only before the first draw, because maskPaint copies the colour once when it is
     * created.
     */
    public void setMaskColor(int color) {
        maskColor = color;
    }

    private int getMaskLeftOrRightMargin() {
        if (maskMargin == 0) {
            maskMargin = dpToPx(10);
        }
        return maskMargin;
    }

    private Paint maskPaint;
    private RectF topMaskRect;
    private RectF bottomMaskRect;

    /**
     * The top mask runs from just above the view to topLineY and the bottom mask from bottomLineY
     * to the view bottom. Both are inset 10 dp on each side, and only the mask for the requested
     * line is drawn.
     */
    private void drawMasks(Canvas canvas, boolean top) {
        if (maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(maskColor);
        }
        if (topMaskRect == null) {
            topMaskRect = new RectF();
            topMaskRect.left = getMaskLeftOrRightMargin();
            topMaskRect.right = getWidth() - getMaskLeftOrRightMargin();
        }
        topMaskRect.top = -1;
        topMaskRect.bottom = topLineY;
        if (bottomMaskRect == null) {
            bottomMaskRect = new RectF();
            bottomMaskRect.left = getMaskLeftOrRightMargin();
            bottomMaskRect.right = getWidth() - getMaskLeftOrRightMargin();
        }
        bottomMaskRect.top = bottomLineY;
        bottomMaskRect.bottom = getHeight();
        if (top) {
            canvas.drawRect(topMaskRect, maskPaint);
        } else {
            canvas.drawRect(bottomMaskRect, maskPaint);
        }
    }


    /**
     * Register a callback to be invoked when a slider line moves or a
     * slider is pressed or released.
     *
     * @param l The callback that will run
     */
    public void setOnSeekBarChangeListener(OnSliderChangeListener l) {
        sliderListener = l;
    }


    /**
     * Uses the system display metrics, not this view's context, and truncates the result; at
     * density 3, 30 dp gives 90.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

}
