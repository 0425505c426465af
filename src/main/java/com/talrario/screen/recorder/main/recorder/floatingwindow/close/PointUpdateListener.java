/*
 * Moves the tracked menu to each animated point of the snap animation and refreshes it; frames
 * arriving after CloseHideTask has cleared the menu are ignored.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

import android.animation.ValueAnimator;
import android.graphics.Point;

class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CloseWindow closeWindow;

    PointUpdateListener(CloseWindow closeWindow) {
        this.closeWindow = closeWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        if (closeWindow.menu != null) {
            closeWindow.menu.setPosition(point.x, point.y);
            closeWindow.menu.refresh();
        }
    }
}
