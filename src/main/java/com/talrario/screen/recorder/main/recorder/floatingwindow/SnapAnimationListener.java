/*
 * When an animation ends, makes the view's content clickable again and then runs the callback,
 * skipping it when null. Animator also calls onAnimationEnd after a cancel, so a cancelled snap
 * reaches this too.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapAnimationListener extends AnimatorListenerAdapter {
    final AnimationEndCallback callback;
    final DraggableFloatingView view;
    SnapAnimationListener(DraggableFloatingView view, AnimationEndCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.contentView.setClickable(true);
        if (callback != null) {
            callback.onDone();
        }
    }
}
