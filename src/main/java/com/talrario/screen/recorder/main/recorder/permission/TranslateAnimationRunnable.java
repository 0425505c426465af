/*
 * Animates a view's translation along both axes together over 1.5 seconds. It stores the
 * AnimatorSet in the owner's hideAnimator field and attaches AnimationEndListener, which marks the
 * start-now text selected when the set ends.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class TranslateAnimationRunnable implements Runnable {
    final ScreenRecordPermissionActivity owner;
    final View view;
    final float startX;
    final float endX;
    final float startY;
    final float endY;

    /**
     * The arguments pair each axis: the start and end X first, then the start and end Y.
     */
    TranslateAnimationRunnable(ScreenRecordPermissionActivity owner, View view, float startX, float endX, float startY, float endY) {
        this.owner = owner;
        this.view = view;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void run() {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, new float[]{this.startX, this.endX});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, new float[]{this.startY, this.endY});
        // A new set replaces any earlier one in hideAnimator without cancelling it.
        owner.hideAnimator = new AnimatorSet();
        owner.hideAnimator.playTogether(translationX, translationY);
        owner.hideAnimator.addListener(new AnimationEndListener(this));
        owner.hideAnimator.setDuration(1500L);
        owner.hideAnimator.start();
    }
}
