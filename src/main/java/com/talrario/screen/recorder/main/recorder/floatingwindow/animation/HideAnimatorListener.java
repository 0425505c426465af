/*
 * Listener for hide animations: on start it calls onMenuClosed, and on end it restores the items
 * through reset before calling onMenuOpened, skipping both callbacks when no listener is set.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    final FloatingAnimator controller;

    protected HideAnimatorListener(FloatingAnimator controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (controller.listener != null) controller.listener.onMenuClosed();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // reset runs before the callback, so the listener sees views already back at their resting
        // values.
        controller.reset();
        if (controller.listener != null) controller.listener.onMenuOpened();
    }
}
