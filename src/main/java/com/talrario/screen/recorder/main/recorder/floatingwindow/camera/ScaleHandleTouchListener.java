/*
 * Sends every touch on the scale handle to the view's resize logic. It stops parent views from
 * intercepting the gesture and consumes each event, so the whole down, move and up sequence
 * arrives.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.view.MotionEvent;
import android.view.View;

class ScaleHandleTouchListener implements View.OnTouchListener {
   final CameraWindowView owner;

   ScaleHandleTouchListener(CameraWindowView owner) {
      this.owner = owner;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      this.owner.requestDisallowInterceptTouchEvent(true);
      this.owner.handleTouch(view, event);
      return true;
   }
}
