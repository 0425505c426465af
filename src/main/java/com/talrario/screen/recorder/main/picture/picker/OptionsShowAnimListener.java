/*
 * Makes the bottom option bar visible as soon as its slide-in animation starts, so the bar is seen
 * moving into place and does not just appear at the end.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OptionsShowAnimListener extends AnimatorListenerAdapter {

    final PicturePreviewActivity activity;

    OptionsShowAnimListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.optionLayout.setVisibility(View.VISIBLE);
    }

}
