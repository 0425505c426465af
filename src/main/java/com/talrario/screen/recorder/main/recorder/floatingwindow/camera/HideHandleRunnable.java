/*
 * Delayed task that hides the handle overlay, unless a later cancel has set the shared flag or no
 * overlay exists yet.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.view.View;

class HideHandleRunnable implements Runnable {
   final CameraWindowView owner;

   HideHandleRunnable(CameraWindowView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(!CameraWindowView.handleHideCancelled && this.owner.handleView != null) {
         // INVISIBLE, so the handle keeps its layout space.
         this.owner.handleView.setVisibility(View.INVISIBLE);
         this.owner.handleVisible = false;
      }

   }
}
