/*
 * Base view for one watermark item placed on a WatermarkView. Its position is stored in info as
 * center fractions of the parent, with separate h and v pairs for the two orientations; live mode
 * writes both pairs at once. Dragging a selected item turns the finger's movement into new
 * fractions and requests layout. The overridden layout() ignores the bounds it is given and places
 * the view from those fractions, clamping it into the parent and writing any clamped value back.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;

class WatermarkItemView<T extends WatermarkItem> extends View {
    /**
     * Raw screen coordinates from the previous touch event, so each move applies only the delta
     * since then.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * moved is cleared on every press and decides whether the release reports a move; dragged
     * stays set once any move has happened.
     */
    private boolean moved;
    private boolean dragged;

    protected T info;
    protected final WatermarkView parentView;

    /**
     * How many pixels a dragged item may hang past each parent edge; 0 keeps it fully inside.
     */
    protected int padding = 0;

    public WatermarkItemView(Context context, T info, WatermarkView parentView) {
        super(context);
        this.info = info;
        this.parentView = parentView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // An unselected item returns false so the touch passes on; a selected item consumes the
        // whole gesture by returning true.
        if (info.selected) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Without a parent no drag can be computed, so the press is not consumed.
                    if (this.parentView != null) {
                        Logger.info("PersonalizedWatermarkItem", "action down");
                        this.lastRawX = (int) event.getRawX();
                        this.lastRawY = (int) event.getRawY();
                        moved = false;
                    } else {
                        return ret;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    dragged = true;
                    moved = true;
                    int dx = (int) event.getRawX() - lastRawX;
                    int dy = (int) event.getRawY() - lastRawY;
                    Logger.info("PersonalizedWatermarkItem", "action move dx:" + dx + ",dy:" + dy);
                    int l = getLeft() + dx;
                    int t = getTop() + dy;
                    // Clamps the proposed left and top into the parent widened by padding on each
                    // side; e.g. parent width 1000, item width 200, padding 0 and a proposed left
                    // of 900 becomes 800.
                    if (l + getWidth() >= this.parentView.getWidth() + padding) {
                        l = this.parentView.getWidth() + padding - getWidth();
                    }
                    if (l <= 0 - padding) {
                        l = 0 - padding;
                    }
                    if (t + getHeight() >= this.parentView.getHeight() + padding) {
                        t = this.parentView.getHeight() + padding - getHeight();
                    }
                    if (t <= 0 - padding) {
                        t = 0 - padding;
                    }

                    // Turns the clamped position into a center fraction of the parent, e.g. (800 +
                    // 100) / 1000 = 0.9; the half size uses integer division.
                    float centerX = (l + getMeasuredWidth() / 2) * 1f / this.parentView.getWidth();
                    setCenterPercentX(centerX);
                    float centerY = (t + getMeasuredHeight() / 2) * 1f / this.parentView.getHeight();
                    setCenterPercentY(centerY);
                    // The view is not moved here; requestLayout leads to layout(), which places it
                    // from the stored fractions.
                    requestLayout();
                    // Moving the anchor to the current point keeps the next move's delta
                    // incremental.
                    this.lastRawX = (int) event.getRawX();
                    this.lastRawY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // A stat is reported only when the press saw at least one move, labelled with
                    // live or record mode.
                    if (moved) {
                        WatermarkStats.reportMove(WatermarkSettings.isLiveMode() ? "live" : "record");
                    }
                    break;
            }
            ret = true;
        }
        return ret;
    }

    // Keeps the item's center percentages inside the area the parent maps to at the screen's aspect ratio.
    protected void adjustPercentPosition() {
        Context ctx = getContext();
        final int screenWidth, screenHeight;
        // A zero parent height would be a divisor below, so the fractions are left alone until the
        // parent has a height.
        if (parentView.getHeight() != 0) {
            screenWidth = ScreenUtils.getScreenWidth(ctx);
            screenHeight = ScreenUtils.getScreenHeight(ctx);
            // Only the current orientation's pair is adjusted: the v fields when isVertical is
            // true, the h fields otherwise.
            if (WatermarkSettings.isVertical()) {
                // finalWidth is the width that the parent's height maps to at the screen's ratio;
                // a parent 540 high on a 1080x1920 screen gives 540 / 1080 * 1920 = 960. Both item
                // sides are then scaled by finalWidth / parent height.
                float finalWidth = (float) parentView.getHeight() / (float) screenWidth * screenHeight;
                float finalHeight = parentView.getHeight();
                float currentWidth = finalWidth * getMeasuredWidth() / parentView.getHeight();
                float currentHeight = finalWidth * getMeasuredHeight() / parentView.getHeight();
                float currentLeft = info.vCenterX * finalWidth - currentWidth / 2;
                float currentTop = info.vCenterY * finalHeight - currentHeight / 2;
                float currentRight = info.vCenterX * finalWidth + currentWidth / 2;
                float currentBottom = info.vCenterY * finalHeight + currentHeight / 2;
                // An item wider than the area is pinned left; otherwise an overhang is pushed back
                // in. E.g. width 192 centered at 0.95 of 960 gives a right edge of 1008, so left
                // becomes 768 and the center 0.9.
                if (currentWidth >= finalWidth) {
                    currentLeft = 0;
                } else if (currentLeft < 0) {
                    currentLeft = 0;
                } else if (currentRight > finalWidth) {
                    currentLeft = finalWidth - currentWidth;
                }
                if (currentHeight >= finalHeight) {
                    currentTop = 0;
                } else if (currentTop < 0) {
                    currentTop = 0;
                } else if (currentBottom > finalHeight) {
                    currentTop = finalHeight - currentHeight;
                }
                // Stores the clamped box back as center fractions of the mapped area.
                info.vCenterX = (currentLeft + currentWidth / 2) / finalWidth;
                info.vCenterY = (currentTop + currentHeight / 2) / finalHeight;
            } else {
                // Same clamping with the screen ratio inverted, written to the h fields.
                float finalWidth = (float) parentView.getHeight() / (float) screenHeight * screenWidth;
                float finalHeight = parentView.getHeight();
                float currentWidth = finalWidth * getMeasuredWidth() / parentView.getHeight();
                float currentHeight = finalWidth * getMeasuredHeight() / parentView.getHeight();
                float currentLeft = info.hCenterX * finalWidth - currentWidth / 2;
                float currentTop = info.hCenterY * finalHeight - currentHeight / 2;
                float currentRight = info.hCenterX * finalWidth + currentWidth / 2;
                float currentBottom = info.hCenterY * finalHeight + currentHeight / 2;
                if (currentWidth >= finalWidth) {
                    currentLeft = 0;
                } else if (currentLeft < 0) {
                    currentLeft = 0;
                } else if (currentRight > finalWidth) {
                    currentLeft = finalWidth - currentWidth;
                }
                if (currentHeight >= finalHeight) {
                    currentTop = 0;
                } else if (currentTop < 0) {
                    currentTop = 0;
                } else if (currentBottom > finalHeight) {
                    currentTop = finalHeight - currentHeight;
                }
                info.hCenterX = (currentLeft + currentWidth / 2) / finalWidth;
                info.hCenterY = (currentTop + currentHeight / 2) / finalHeight;
            }
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(getLayoutLeft(), getLayoutTop(), getLayoutLeft() + getMeasuredWidth(), getLayoutTop() + getMeasuredHeight());
    }

    private int getLayoutTop() {
        int y = 0;
        if (this.parentView != null) {
            // The center fraction times the parent's height, minus half the view's height, clamped
            // to [0, parent height - height]. A clamp also rewrites the fraction: parent 500,
            // height 100 and center 0.05 give y = -25, so y becomes 0 and the fraction 50 / 500 =
            // 0.1.
            y = (int) (getCenterPercentY() * this.parentView.getHeight() - getMeasuredHeight() / 2);
            int max = this.parentView.getHeight() - getMeasuredHeight();
            if (y < 0) {
                setCenterPercentY((getMeasuredHeight() * 1f / 2) / (this.parentView.getHeight()));
                y = 0;
            } else if (y + getMeasuredHeight() > this.parentView.getHeight()) {
                setCenterPercentY((this.parentView.getHeight() - getMeasuredHeight() * 1f / 2) / (this.parentView.getHeight()));
                y = max;
            }
        }
        return y;
    }

    private int getLayoutLeft() {
        int x = 0;
        if (this.parentView != null) {
            // Horizontal placement happens only when the item fits the parent's width; a wider
            // item stays at x = 0 and its fraction is not rewritten.
            if (getMeasuredWidth() <= this.parentView.getWidth()) {
                x = (int) (getCenterPercentX() * this.parentView.getWidth() - getMeasuredWidth() / 2);
                int max = this.parentView.getWidth() - getMeasuredWidth();
                if (x < 0) {
                    setCenterPercentX((getMeasuredWidth() * 1f / 2) / (this.parentView.getWidth()));
                    x = 0;
                } else if (x + getMeasuredWidth() > this.parentView.getWidth()) {
                    setCenterPercentX((this.parentView.getWidth() - getMeasuredWidth() * 1f / 2) / (this.parentView.getWidth()));
                    x = max;
                }
            }
        }
        return x;
    }

    private float getCenterPercentX() {
        if (isLandscapeMode()) {
            // A fraction of exactly 0 counts as unset, and the other orientation's value is used
            // instead.
            return info.hCenterX == 0 ? info.vCenterX : info.hCenterX;
        } else {
            return info.vCenterX == 0 ? info.hCenterX : info.vCenterX;
        }
    }


    private float getCenterPercentY() {
        if (isLandscapeMode()) {
            return info.hCenterY == 0 ? info.vCenterY : info.hCenterY;
        } else {
            return info.vCenterY == 0 ? info.hCenterY : info.vCenterY;
        }
    }

    public T getInfo() {
        return info;
    }

    public boolean isLandscapeMode() {
        // Follows WatermarkSettings.isVertical(); true selects the h fields in the center getters
        // and setters.
        return WatermarkSettings.isVertical();
    }

    private void setCenterPercentX(float centerX) {
        // In live mode both pairs get the same value; otherwise only the field for the current
        // orientation changes.
        if (WatermarkSettings.isLiveMode()) {
            info.hCenterX = centerX;
            info.vCenterX = centerX;
        } else if (isLandscapeMode()) {
            info.hCenterX = centerX;
        } else {
            info.vCenterX = centerX;
        }
    }

    private void setCenterPercentY(float centerY) {
        if (WatermarkSettings.isLiveMode()) {
            info.hCenterY = centerY;
            info.vCenterY = centerY;
        } else if (isLandscapeMode()) {
            info.hCenterY = centerY;
        } else {
            info.vCenterY = centerY;
        }
    }

    public boolean isDragged() {
        // True once this view has handled any move event.
        return dragged;
    }
}
