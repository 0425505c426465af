/*
 * Linear interpolation between two Points for the snap ValueAnimator, truncating each coordinate
 * to int; the CloseWindow reference is stored but not used in the math.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

import android.animation.TypeEvaluator;
import android.graphics.Point;

class PointEvaluator implements TypeEvaluator {

    final CloseWindow closeWindow;

    PointEvaluator(CloseWindow closeWindow) {
        this.closeWindow = closeWindow;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolatePoint(fraction, (Point) startValue, (Point) endValue);
    }

    /**
     * Example: start (100,200), end (300,100) and t=0.5 give (200,150); overshoot fractions above
     * 1 carry the point past end.
     */
    public Point interpolatePoint(float t, Point start, Point end) {
        final int x = (int) (start.x + (end.x - start.x) * t);
        final int y = (int) (start.y + (end.y - start.y) * t);
        return new Point(x, y);
    }
}
