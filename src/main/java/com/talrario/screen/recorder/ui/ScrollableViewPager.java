/*
 * ViewPager whose swiping can be turned off and whose height can fit its tallest child. When
 * scrollable is false, both touch handlers return false without calling ViewPager, so swipes
 * neither change pages nor are taken from child views. IllegalArgumentException and
 * IllegalStateException thrown by ViewPager's touch handling are swallowed, and the event is
 * reported as unhandled.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScrollableViewPager extends ViewPager {
    /**
     * Checked on every touch event, so a change takes effect on the next event.
     */
    private boolean scrollable = true;
    private boolean wrapContent = false;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with an unspecified height, and the tallest one fixes the pager's
        // exact height. For example, children of 120 and 300 px give exactly 300 px, whatever
        // height spec the parent passed.
        if (wrapContent) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, spec);
                int childHeight = child.getMeasuredHeight();
                if (childHeight > maxHeight) {
                    maxHeight = childHeight;
                }
            }
            int height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        try {
            if (scrollable && super.onTouchEvent(event)) res = true;
        } catch (IllegalArgumentException | IllegalStateException e) {
        }
        return res;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        try {
            if (scrollable && super.onInterceptTouchEvent(event))
                intercept = true;
        } catch (IllegalArgumentException | IllegalStateException e) {
        }
        return intercept;
    }
}
