/*
 * Chains the countdown animations: when the 200 ms fade-out of the old digit ends, showNumber
 * writes the new remaining value and starts its scale-in, so a digit changes only once the
 * previous one has faded.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import android.view.animation.Animation;

class CountdownFadeListener implements Animation.AnimationListener {
    final CountdownView countdownView;

    CountdownFadeListener(CountdownView countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        countdownView.showNumber();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
