package com.talrario.screen.recorder.main.recorder.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class FirstTranslateAnimationRunnable implements Runnable {
    final ScreenRecordPermissionActivity owner;
    final View view;
    final float startX;
    final float endX;
    final float startY;
    final float endY;

    FirstTranslateAnimationRunnable(ScreenRecordPermissionActivity owner, View view, float startX, float endX, float startY, float endY) {
        this.owner = owner;
        this.view = view;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void run() {
        // Both axes animate together over 800 ms, from (startX, startY) to (endX, endY).
        ObjectAnimator translateX = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, new float[]{this.startX, this.endX});
        ObjectAnimator translateY = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Y, new float[]{this.startY, this.endY});
        // Each run creates a new set and stores it in the owner's showAnimator field.
        this.owner.showAnimator = new AnimatorSet();
        this.owner.showAnimator.playTogether(translateX, translateY);
        this.owner.showAnimator.addListener(new GuideAnimationEndListener(this));
        this.owner.showAnimator.setDuration(800L);
        this.owner.showAnimator.start();
    }
}
