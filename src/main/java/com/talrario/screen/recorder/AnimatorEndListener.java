/*
 * Passes animation completion back to the guide fragment, asking it to schedule its next step each
 * time a listened animator ends.
 */
package com.talrario.screen.recorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {

    final WindowGuideFragment owner;

    AnimatorEndListener(WindowGuideFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.scheduleNextStep();
    }
}
