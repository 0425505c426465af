/*
 * Lifecycle events that a camera controller reports to its view: opened, failed, paused, resumed
 * and restored.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

public interface CameraViewCallback {
   void onCameraOpened();

   void onCameraError();

   void onPause();

   void onResume();

   void onCameraRestored();
}
