/*
 * Runnable that calls pause on the owning floating window's handleView field.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class DisableViewRunnable implements Runnable {
   final CameraFloatingWindow owner;

   DisableViewRunnable(CameraFloatingWindow owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.handleView.pause();
   }
}
