package com.talrario.ad.video;

import android.view.animation.Animation;

/**
 * Hides the end card only after its animation finishes, so the animation stays visible while it
 * runs and the card then takes no layout space.
 */
class HideOnEndListener implements Animation.AnimationListener {
    final FullScreenVideoActivity activity;

    HideOnEndListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE
        this.activity.endCardLayout.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
