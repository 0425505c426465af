/*
 * Drives the alpha of a live comment row from LiveViewHolder's animator: the row stays fully
 * opaque until the value passes 600, then fades linearly to zero at 700.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.ValueAnimator;
import android.widget.TextView;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveViewHolder holder;
    final LiveAdapter adapter;

    FadeUpdateListener(LiveViewHolder holder, LiveAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        int value = (Integer) anim.getAnimatedValue();
        // fade out over the last 100 of the 0..700 range
        if (value > 600) {
            TextView textView = holder.textView;
            value -= 600;
            // Example: a value of 650 becomes 50, giving alpha 0.5, while 700 gives 0.
            textView.setAlpha(1.0f - value / 100.0f);
        }
    }
}
