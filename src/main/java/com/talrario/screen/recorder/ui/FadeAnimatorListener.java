/*
 * Acts when HeadsUpWindow's fade finishes. A fade to exactly 0 hides the window and releases its
 * velocity tracker. A fade to exactly 1 schedules a hide after autoDismissDelay. Any other alpha
 * does nothing.
 */
package com.talrario.screen.recorder.ui;

import android.animation.Animator;

class FadeAnimatorListener implements Animator.AnimatorListener {
    final float targetAlpha;
    final HeadsUpWindow owner;

    FadeAnimatorListener(HeadsUpWindow headsUpWindow, float alpha) {
        owner = headsUpWindow;
        targetAlpha = alpha;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        if (targetAlpha == 0.0f) {
            owner.hide();
            if (owner.velocityTracker != null) {
                owner.velocityTracker.clear();
                // An IllegalStateException from recycle is ignored, and the field is still set to
                // null so the tracker is not used again.
                try {
                    owner.velocityTracker.recycle();
                } catch (IllegalStateException e) {
                }
                owner.velocityTracker = null;
            }
        } else if (targetAlpha == 1.0f)
            owner.scheduleHide(owner.autoDismissDelay);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
