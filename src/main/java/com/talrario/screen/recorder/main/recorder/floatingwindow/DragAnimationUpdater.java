/*
 * Moves a DraggableFloatingView on each frame of a ValueAnimator, placing it at the animated point
 * and refreshing it so the move shows.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.talrario.screen.recorder.utils.Logger;

class DragAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DraggableFloatingView window;

    DragAnimationUpdater(DraggableFloatingView window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Point values; any other type throws ClassCastException here.
        Point p = (Point) animation.getAnimatedValue();
        Logger.info("DragFloatingWindow", "p = " + p);
        window.setPosition(p.x, p.y);
        window.refresh();
    }
}
