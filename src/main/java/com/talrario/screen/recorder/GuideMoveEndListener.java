/*
 * When the finger's arc animation in WindowGuideFragment ends, this starts the close button's
 * pulse, so the two animations play in sequence.
 */
package com.talrario.screen.recorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GuideMoveEndListener extends AnimatorListenerAdapter
{
    private final WindowGuideFragment fragment;

    GuideMoveEndListener(WindowGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.fragment.animateCloseButton();
    }
}
