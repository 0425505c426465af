/*
 * Marks the owner's start-now text as selected when the hand translation set built in
 * TranslateAnimationRunnable finishes playing.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final TranslateAnimationRunnable translateAnimationRunnable;

    AnimationEndListener(TranslateAnimationRunnable translateAnimationRunnable) {
        this.translateAnimationRunnable = translateAnimationRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The owner is reached through the runnable, so this acts on the same activity whose
        // hideAnimator carries this listener; Android also calls this method after a cancel.
        this.translateAnimationRunnable.owner.startNowText.setSelected(true);
        super.onAnimationEnd(animation);
    }
}
