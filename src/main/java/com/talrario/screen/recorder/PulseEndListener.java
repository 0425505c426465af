package com.talrario.screen.recorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the close-button pulse ends, the next round of the guide is scheduled.
 */
class PulseEndListener extends AnimatorListenerAdapter {
    private final WindowGuideFragment fragment;

    PulseEndListener(WindowGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.scheduleNextStep();
    }
}
