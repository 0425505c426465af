package com.talrario.screen.recorder.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Applies the drawables for the target state captured at construction, not the button's current
 * flag.
 */
class SwitchAnimatorListener extends AnimatorListenerAdapter {
    final boolean checked;
    final SwitchButton owner;

    SwitchAnimatorListener(SwitchButton switchButton, boolean checked) {
        owner = switchButton;
        this.checked = checked;
    }

    // Swaps the track and thumb drawables as soon as the thumb starts moving.
    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationEnd(animator);
        owner.setSwitchResource(this.checked);
    }
}
