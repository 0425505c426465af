/*
 * Restores clicks on the floating view's content when a menu animation ends, then runs the
 * optional end callback; a null callback is allowed.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MenuAnimatorListener extends AnimatorListenerAdapter {
    final DraggableFloatingView dragWindow;
    final AnimationEndCallback endCallback;

    MenuAnimatorListener(DraggableFloatingView dragWindow, AnimationEndCallback endCallback) {
        this.dragWindow = dragWindow;
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clicks are restored before the callback runs, so any clickable change the callback makes
        // takes effect.
        dragWindow.contentView.setClickable(true);
        if (endCallback != null) {
            endCallback.onDone();
        }
    }
}
