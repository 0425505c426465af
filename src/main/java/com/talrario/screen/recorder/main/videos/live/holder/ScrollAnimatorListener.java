/*
 * Turns an animator's running value into step-by-step scrolls. Each frame scrolls by the change
 * since the previous frame, so the values 0, 50 and 120 scroll by 50 and then by 70.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.animation.ValueAnimator;

class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CategoryClickListener owner;

    int lastValue;

    ScrollAnimatorListener(CategoryClickListener owner) {
        this.owner = owner;
        this.lastValue = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        owner.holder.recyclerView.scrollBy(value - lastValue, 0);
        lastValue = value;
    }
}
