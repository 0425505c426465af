/*
 * Makes the preview toolbar visible when a show animation starts, so the toolbar is on screen for
 * the whole animation rather than appearing after it.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowAnimatorListener extends AnimatorListenerAdapter {

    final PicturePreviewActivity activity;

    ShowAnimatorListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.previewToolbar.setVisibility(View.VISIBLE);
    }
}
