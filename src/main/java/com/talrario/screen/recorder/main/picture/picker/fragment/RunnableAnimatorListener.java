package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.animation.Animator;

class RunnableAnimatorListener implements Animator.AnimatorListener {

    final PictureFragment fragment;
    final Runnable endAction;

    RunnableAnimatorListener(PictureFragment fragment, Runnable endAction) {
        this.fragment = fragment;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so endAction runs either way; it must
        // be non-null.
        endAction.run();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
