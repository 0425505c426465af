package com.talrario.screen.recorder.main.recorder.floatingwindow.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the mask fade-out: the mask is taken out of sight, then the optional end task runs.
 */
class MaskAnimatorListener extends AnimatorListenerAdapter {
  final MaskLayer maskLayer;
  final Runnable endRunner;

  MaskAnimatorListener(MaskLayer maskLayer, Runnable endRunner) {
    this.maskLayer = maskLayer;
    this.endRunner = endRunner;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    maskLayer.setMaskVisibility(View.GONE);
    // The alpha is put back, so the next showMask starts from the same value.
    maskLayer.maskView.setAlpha(0.4f);
    if (endRunner != null) {
      endRunner.run();
    }
  }
}
