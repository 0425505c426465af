/*
 * Switches the camera window view's controller to the other camera, reaching it through the click
 * listener's owner.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class PreviewRefreshRunnable implements Runnable {
   final CameraSwitchClickListener owner;

   PreviewRefreshRunnable(CameraSwitchClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.owner.cameraPreview.switchCamera();
   }
}
