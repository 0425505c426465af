/*
 * One-shot layout listener that runs after the overlay's next layout pass. It compares the
 * overlay's size with the screen size captured in adjustLayout. If they differ, it makes the
 * overlay fill its parent minus the navigation bar, using a bottom margin in portrait and a right
 * margin in landscape.
 */
package com.talrario.screen.recorder.main.videos.ui;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.utils.ScreenUtils;

class LayoutAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShareCuttingView view;
    final int cachedHeight;
    final int cachedWidth;

    LayoutAdjustListener(ShareCuttingView view, int cachedHeight, int cachedWidth) {
        this.view = view;
        this.cachedHeight = cachedHeight;
        this.cachedWidth = cachedWidth;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first because setLayoutParams below starts another layout pass, which would
        // otherwise call this listener again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Height and width are checked separately, and a mismatch in either one applies the
        // margins. When both match, the layout params stay as they were.
        if ((cachedHeight != view.getHeight()) || (cachedWidth != view.getWidth())) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            Point navBarSize = ScreenUtils.getNavigationBarSize(view.getContext());
            if (ScreenUtils.isPortrait(view.getContext())) {
                p.bottomMargin = navBarSize.y;
            } else {
                // In landscape the bar's width, navBarSize.x, is applied as the right margin.
                p.rightMargin = navBarSize.x;
            }
            view.setLayoutParams(p);
        }
    }
}
