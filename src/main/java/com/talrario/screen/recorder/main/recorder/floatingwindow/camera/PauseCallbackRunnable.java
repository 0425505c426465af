/*
 * When run, delivers the controller's pause event to its state listener, skipping it if no
 * listener is set.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class PauseCallbackRunnable implements Runnable {
   final CameraController owner;

   PauseCallbackRunnable(CameraController owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      if(this.owner.stateListener != null) {
         this.owner.stateListener.onPause();
      }

   }
}
