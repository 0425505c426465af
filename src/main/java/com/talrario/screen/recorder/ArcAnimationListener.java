/*
 * Moves a guide's center view and finger image along the points that a PointF value animator
 * produces, and fades the center view out over the last stretch of the path. On every frame it
 * reads the views, offsets and trackY from the owning WindowGuideFragment.
 */
package com.talrario.screen.recorder;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class ArcAnimationListener implements ValueAnimator.AnimatorUpdateListener{
    final WindowGuideFragment owner;
    final PointF endPoint;

    ArcAnimationListener(WindowGuideFragment fragment, PointF endPoint) {
        this.owner = fragment;
        this.endPoint = endPoint;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        PointF position = (PointF) animator.getAnimatedValue();

        owner.centerLayout.setX(position.x - owner.centerLayout.getLayoutParams().width / 2);
        owner.centerLayout.setY(position.y - owner.centerLayout.getLayoutParams().height / 2);

        // fingerOffsetX and fingerOffsetY are fractions of the finger's size, so the animated
        // point lands at that relative spot inside the image.
        owner.finger.setX(position.x - owner.fingerOffsetX * owner.finger.getLayoutParams().width);
        owner.finger.setY(position.y - owner.fingerOffsetY * owner.finger.getLayoutParams().height);

        //alpha动画
        if (position.y >=owner.trackY) {//y超过trackY后，alpha随y接近终点逐渐降为0
            // Example: trackY 400, end y 800 and current y 600 give ratio 0.5 and alpha 0.5; at
            // the end point alpha reaches 0.
            float ratio = (position.y - owner.trackY)/ (endPoint.y - owner.trackY);
            float alpha = 1f - ratio;
            owner.centerLayout.setAlpha(alpha);
        }
    }
}
