/*
 * Swallows every touch on the view it is attached to.
 */
package com.talrario.screen.recorder.main.videos.youtube.controller;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {

  final VideoControllerView controller;

  TouchConsumer(VideoControllerView controller) {
    this.controller = controller;
  }

  /**
   * Returning true marks each touch as handled, so touches on the auto-next tip do not reach the
   * views beneath it.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
