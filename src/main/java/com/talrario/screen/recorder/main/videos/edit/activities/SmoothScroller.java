package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * Linear smooth scroller with a fixed speed tied to screen density and the direction taken from
 * its owning layout manager.
 */
class SmoothScroller extends LinearSmoothScroller {
    final SmoothLinearLayoutManager owner;

    SmoothScroller(SmoothLinearLayoutManager smoothLinearLayoutManager, Context context) {
        super(context);
        this.owner = smoothLinearLayoutManager;
    }

    // 140 ms per inch of scroll distance
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel; at 480 dpi it is about 0.29, so a 1000-pixel
        // scroll takes about 292 ms.
        return 140.0f / displayMetrics.densityDpi;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Direction is delegated, so it always matches the owner's orientation and reverse-layout
        // setting.
        return owner.computeScrollVectorForPosition(targetPosition);
    }
}
