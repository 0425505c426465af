/*
 * Animator listener for the end of an animation. It makes the floating view's content clickable
 * again and then calls onDone on the AnimationEndCallback, skipping the call when the callback is
 * null.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapAnimatorListener extends AnimatorListenerAdapter {
    final DraggableFloatingView floatingView;
    final AnimationEndCallback listener;

    SnapAnimatorListener(DraggableFloatingView floatingView, AnimationEndCallback listener) {
        super();
        this.floatingView = floatingView;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        floatingView.contentView.setClickable(true);
        if (this.listener != null) {
            this.listener.onDone();
        }
    }
}
