/*
 * Forwards a tap on the close handle to the camera window view's listener, and does nothing when
 * no listener is set.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.view.View;

class CloseHandleClickListener implements View.OnClickListener {
   final CameraWindowView owner;

   CloseHandleClickListener(CameraWindowView owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.listener != null) {
         this.owner.listener.onCloseClicked();
      }

   }
}
