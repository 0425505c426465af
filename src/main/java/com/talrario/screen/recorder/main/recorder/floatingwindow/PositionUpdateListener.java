/*
 * On each animation frame, copies the animator's value into the view's layout params y and calls
 * refresh. The animator must produce Integer values, or the cast throws.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.ValueAnimator;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DraggableFloatingView view;
    PositionUpdateListener(DraggableFloatingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        view.params.y = value;
        view.refresh();
    }
}
