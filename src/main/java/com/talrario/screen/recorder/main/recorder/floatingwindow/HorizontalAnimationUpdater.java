/*
 * Frame listener for DraggableFloatingView.animateToX: each update writes the animator's current
 * Integer into params.x and refreshes the window, so it slides horizontally.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.ValueAnimator;

class HorizontalAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DraggableFloatingView owner;

    HorizontalAnimationUpdater(DraggableFloatingView view) {
        owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        owner.params.x = (Integer) anim.getAnimatedValue();
        owner.refresh();
    }
}
