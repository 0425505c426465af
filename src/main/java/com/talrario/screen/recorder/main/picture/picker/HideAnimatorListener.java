/*
 * Sets the preview's option layout to GONE once a hide animation ends, so the animation plays in
 * full before the view leaves the layout.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {

    final PicturePreviewActivity activity;

    HideAnimatorListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.optionLayout.setVisibility(View.GONE);
    }
}
