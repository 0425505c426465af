/*
 * Touch listener that, when a finger lifts, hides the owner's media controller if it is showing
 * and shows it if not; it does nothing when owner.unusedFlag is set or there is no controller.
 */
package com.talrario.ad.video.views;

import android.view.MotionEvent;
import android.view.View;

class ControlsToggleListener implements View.OnTouchListener {

  final VideoTextureView owner;

  ControlsToggleListener(VideoTextureView vtv) {
    owner = vtv;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (!owner.unusedFlag && owner.mediaController != null &&
        event.getAction() == MotionEvent.ACTION_UP) {
      if (owner.mediaController.isShowing()) {
        owner.mediaController.hide();
      } else {
        owner.mediaController.show();
      }
    }
    // Returns true for every event, so each touch is consumed.
    return true;
  }
}
