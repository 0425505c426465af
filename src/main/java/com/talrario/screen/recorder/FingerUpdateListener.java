package com.talrario.screen.recorder;

import android.animation.ValueAnimator;
import android.graphics.PointF;

/**
 * Places the finger so that its tip (fingerOffsetX, fingerOffsetY of its size) is on the animated
 * point; at the end it sits exactly on endPoint.
 */
class FingerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WindowGuideFragment fragment;
    private final PointF endPoint;

    FingerUpdateListener(WindowGuideFragment fragment, PointF endPoint) {
        this.fragment = fragment;
        this.endPoint = endPoint;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = animation.getAnimatedFraction() >= 1f ? endPoint : (PointF) animation.getAnimatedValue();
        fragment.finger.setX(point.x - fragment.fingerOffsetX * fragment.finger.getWidth());
        fragment.finger.setY(point.y - fragment.fingerOffsetY * fragment.finger.getHeight());
    }
}
