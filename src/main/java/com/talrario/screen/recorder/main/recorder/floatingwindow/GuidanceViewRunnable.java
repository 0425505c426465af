/*
 * Places the guide layout of an inflated guidance view next to an anchor point, using bottom-right
 * gravity and margins measured from the screen's right and bottom edges, then requests a new
 * layout. It reads the guide layout's height, so it needs to run after measurement.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrario.screenrecorder.R;

class GuidanceViewRunnable implements Runnable {
    final GuidanceOverlay overlay;
    final View view;
    final Point anchor;

    GuidanceViewRunnable(GuidanceOverlay overlay, View view, Point anchor) {
        this.overlay = overlay;
        this.view = view;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        RelativeLayout guideLayout = view.findViewById(R.id.guide_layout);
        // With Gravity.BOTTOM | Gravity.RIGHT the margins count from the bottom and right edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        BitmapDrawable arrowDrawable = (BitmapDrawable) ((ImageView) view.findViewById(R.id.arrow)).getDrawable();

        // The layout's right edge ends a quarter of the arrow bitmap width left of the anchor; for
        // example, screen 1080, anchor x 900 and bitmap width 40 give 180 + 10 = 190.
        int rightMargin = FloatingWindowUtils.getScreenWidth(overlay.context) - anchor.x;
        params.rightMargin = rightMargin + arrowDrawable.getBitmap().getWidth() / 4;

        // Centres the layout vertically on the anchor; for example, screen 1920, anchor y 1500 and
        // layout height 200 give 1920 - 1500 - 100 = 320.
        int bottomMargin = FloatingWindowUtils.getScreenHeight(overlay.context) - anchor.y - guideLayout.getHeight() / 2;
        params.bottomMargin = bottomMargin;

        guideLayout.setLayoutParams(params);
        view.requestLayout();
    }
}
