package com.talrario.screen.recorder;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves along the straight line from the start point: x covers fraction of xDif, and y grows by k
 * for every pixel x has moved.
 */
class PointEvaluator implements TypeEvaluator<PointF> {
    private final WindowGuideFragment fragment;
    private final float xDif;
    private final PointF startPoint;
    private final float k;

    PointEvaluator(WindowGuideFragment fragment, float xDif, PointF startPoint, float k) {
        this.fragment = fragment;
        this.xDif = xDif;
        this.startPoint = startPoint;
        this.k = k;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float x = startPoint.x + fraction * xDif;
        float y = startPoint.y + k * Math.abs(x - startPoint.x);
        return new PointF(x, y);
    }
}
