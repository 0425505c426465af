/*
 * Hides the activity's end card once an animation finishes. GONE also frees its layout space.
 * Start and repeat events are ignored.
 */
package com.talrario.ad.video;

import android.view.View;
import android.view.animation.Animation;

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
        this.activity.endCardLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
