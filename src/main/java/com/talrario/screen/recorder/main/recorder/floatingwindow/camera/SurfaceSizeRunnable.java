/*
 * Runnable that hands a stored surface width and height to the camera controller's size-change
 * handler when run.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

class SurfaceSizeRunnable implements Runnable {
   final int height;
   final CameraController owner;
   final int width;

   SurfaceSizeRunnable(CameraController owner, int width, int height) {
      this.owner = owner;
      this.width = width;
      this.height = height;
   }

   @Override
   public void run() {
      this.owner.onSurfaceSizeChanged(this.width, this.height);
   }
}
