/*
 * Interpolates linearly between two Points for an animator, truncating each coordinate toward
 * zero. A new Point is returned each frame, so the start and end values are never changed.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.TypeEvaluator;
import android.graphics.Point;

class PointEvaluator implements TypeEvaluator {
    final DraggableFloatingView view;
    PointEvaluator(DraggableFloatingView view) {
        this.view = view;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;
        // Example: from (0, 0) to (100, 50) at fraction 0.25 gives (25, 12), since 12.5 is
        // truncated.
        int x = (int) (startPoint.x + fraction * (endPoint.x - startPoint.x));
        int y = (int) (startPoint.y + fraction * (endPoint.y - startPoint.y));
        return new Point(x, y);
    }
}
