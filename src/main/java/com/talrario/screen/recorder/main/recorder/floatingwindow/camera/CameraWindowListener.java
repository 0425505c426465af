/*
 * Events raised by the camera window view: resize start and end, a close tap, and camera failure.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

interface CameraWindowListener {
   void onResizeStart();

   void onResizeEnd(float width, float height, boolean finished);

   void onCloseClicked();

   void onCameraFailed();
}
