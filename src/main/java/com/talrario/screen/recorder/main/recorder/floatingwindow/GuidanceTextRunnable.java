/*
 * Positions a guidance text bubble and its arrow around an anchor point. It reads the measured
 * widths and heights of both views, so it must run after layout. The text is placed above the
 * anchor and shifted left if needed so it fits the screen width. If that leaves no room at the
 * top, the arrow switches to the up image and the text moves below it.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

class GuidanceTextRunnable implements Runnable {
    final GuidanceOverlay overlay;
    final ImageView arrowView;
    final TextView textView;
    final Point anchor;
    final BitmapDrawable arrowDrawable;

    GuidanceTextRunnable(GuidanceOverlay overlay, ImageView view, TextView tv, Point anchor, BitmapDrawable drawable) {
        this.overlay = overlay;
        arrowView = view;
        textView = tv;
        this.anchor = anchor;
        arrowDrawable = drawable;
    }

    @Override
    public void run() {
        int arrowHeight = arrowView.getHeight();
        int textHeight = textView.getHeight();
        int textWidth = textView.getWidth();
        // The text starts half an arrow bitmap width left of the anchor; for example, anchor x 500
        // with bitmap width 40 gives 480.
        int textLeft = anchor.x - arrowDrawable.getBitmap().getWidth() / 2;
        // Text that would reach the right screen edge is pulled back to end at the edge, but never
        // past 0; for example, screen 1080, text width 700 and left 480 give 380.
        if (textLeft + textWidth >= FloatingWindowUtils.getScreenWidth(overlay.context)) {
            textLeft = Math.max(FloatingWindowUtils.getScreenWidth(overlay.context) - textWidth, 0);
        }
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.leftMargin = textLeft;
        // Stacks the text, the arrow and a gap equal to the arrow bitmap width above the anchor.
        textLayoutParams.topMargin = anchor.y - textHeight - arrowHeight - arrowDrawable.getBitmap().getWidth();

        textView.setLayoutParams(textLayoutParams);

        // A top margin of zero or less means the bubble does not fit above the anchor. The layout
        // then flips: the arrow is aligned to the parent top just below the anchor, and the text
        // is placed below the arrow.
        if (textLayoutParams.topMargin <= 0) {
            arrowView.setImageResource(R.drawable.durec_float_window_guidance_arrow_up);
            RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            arrowLayoutParams.removeRule(RelativeLayout.BELOW);
            arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            arrowLayoutParams.topMargin = anchor.y + arrowDrawable.getBitmap().getWidth();
            arrowLayoutParams.bottomMargin = 0;
            arrowView.setLayoutParams(arrowLayoutParams);

            RelativeLayout.LayoutParams arrowLayoutParams2 = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            arrowLayoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            arrowLayoutParams2.addRule(RelativeLayout.BELOW, R.id.arrow);

            // This replaces the zero or negative top margin computed above with the current bottom
            // margin.
            arrowLayoutParams2.topMargin = arrowLayoutParams2.bottomMargin;
            textView.setLayoutParams(arrowLayoutParams2);
        }
    }
}
