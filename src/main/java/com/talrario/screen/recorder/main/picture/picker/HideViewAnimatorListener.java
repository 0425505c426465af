/*
 * Hides the preview toolbar once its animation ends, so the toolbar stays visible while the
 * animation runs and afterwards takes no layout space.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final PicturePreviewActivity activity;

    HideViewAnimatorListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.previewToolbar.setVisibility(View.GONE);
    }
}
