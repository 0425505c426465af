/*
 * Computes points along a curved path for a PointF animation. x moves linearly from the start
 * point by xScale times the fraction. y sits above endPoint.y by height times a circular offset
 * measured from control.x.
 */
package com.talrario.screen.recorder;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// 轨道估值器，用于计算弧线上每一个点的坐标
class ArcEvaluator implements TypeEvaluator{
    final WindowGuideFragment owner;
    final float xScale;
    final PointF control;
    final float height;

    ArcEvaluator(WindowGuideFragment owner, float xScale, PointF control, float height) {
        this.owner = owner;
        this.xScale = xScale;
        this.control = control;
        this.height = height;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The casts assume the animator was given PointF start and end values; any other type
        // throws ClassCastException.
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        return interpolate(fraction, startPoint, endPoint);
    }

    public PointF interpolate(float fraction, PointF startPoint, PointF endPoint) {
        final float x;
        final float y;
        // xScale 是x轴 跨度
        x = startPoint.x + xScale * fraction;
        // 这部分是算的y
        float howXRelateToControlX = x - control.x;
        // Example: startPoint.x 0, xScale 100, control.x 0 and fraction 0.6 give x 60 and
        // sqrt(10000 - 3600) = 80, so y = endPoint.y - 80 * height. Math.abs keeps the root
        // defined when x lies farther than xScale from control.x.
        float howYRelateToControlY = (float) (height * Math.sqrt(Math.abs(xScale * xScale - howXRelateToControlX * howXRelateToControlX)));
        y = endPoint.y - howYRelateToControlY;
        PointF point = new PointF();
        point.x = x;
        point.y = y;
        return point;
    }
}
