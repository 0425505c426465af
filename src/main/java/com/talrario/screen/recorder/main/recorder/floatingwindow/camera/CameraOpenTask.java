/*
 * Opens the camera selected by the controller's camera id and starts its preview on the
 * controller's texture surface at the given size. If the auto-start flag is set, it tells the
 * controller that the preview started; otherwise it reports that the camera only opened. Any
 * failure is reported to analytics as "camera_err" and turned into the controller's error
 * notification.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

class CameraOpenTask implements Runnable {
   final boolean autoStart;
   final int height;
   final CameraController owner;
   final int width;

   CameraOpenTask(CameraController owner, int width, int height, boolean autoStart) {
      this.owner = owner;
      this.width = width;
      this.height = height;
      this.autoStart = autoStart;
   }

   @Override
   public void run() {
      Logger.info("cie", "Camera open....");

      try {
         SurfaceTexture texture = this.owner.textureView.getSurfaceTexture();
         // A missing surface texture or a null camera is thrown as an exception, so it follows the
         // same report-and-notify path as a failing Camera.open.
         if(texture == null) {
            throw new RuntimeException("texture is null");
         }

         this.owner.camera = Camera.open(this.owner.cameraId);
         if(this.owner.camera == null) {
            throw new RuntimeException("camera is null");
         }

         this.owner.startPreview(texture, this.width, this.height);
         if(this.autoStart) {
            this.owner.notifyPreviewStarted();
         } else {
            this.owner.notifyOpened();
         }

         Logger.info("cie", "Camera open over....");
      } catch (Exception e) {
         AnalyticsReporter.getInstance();
         AnalyticsReporter.reportError("camera_err", e);
         this.owner.notifyError();
      }
   }
}
