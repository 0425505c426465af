package com.talrario.screen.recorder.main.videos.adapter;

import android.graphics.Point;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screenrecorder.R;

/**
 * Posted from RepairGuidanceBubble.show() to recheck the guidance view's place on screen once it
 * has been laid out. If the view would overflow the bottom edge, the bubble moves above the touch
 * point and swaps to the downward background.
 */
class PositionBubbleTask implements Runnable {
    final RepairGuidanceBubble bubble;
    final Point touchPoint;

    PositionBubbleTask(RepairGuidanceBubble bubble, Point touchPoint) {
        this.bubble = bubble;
        this.touchPoint = touchPoint;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        bubble.guidanceView.getLocationOnScreen(location);
        // Flip the bubble above the touch point when it reaches the bottom of the screen
        if (new Point(location[0], location[1]).y + bubble.guidanceView.getHeight() >= FloatingWindowUtils.getScreenHeight(bubble.context)) {
            bubble.guidanceView.setBackgroundResource(R.drawable.durec_bubble_down);
            bubble.setY(touchPoint.y - bubble.guidanceView.getHeight());
            // refresh() is called again so the new Y and background take effect on the window.
            bubble.refresh();
        }
    }
}
