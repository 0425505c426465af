/*
 * Listener for show animations: on start it calls onHide, and on end it calls reset and then
 * onShow, skipping both callbacks when no listener is set.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ShowAnimatorListener extends AnimatorListenerAdapter {
    final FloatingAnimator controller;

    protected ShowAnimatorListener(FloatingAnimator controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (controller.listener != null) controller.listener.onHide();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the animated transforms before notifying, so the views finish at identity
        // transform and full alpha.
        controller.reset();
        if (controller.listener != null) controller.listener.onShow();
    }
}
