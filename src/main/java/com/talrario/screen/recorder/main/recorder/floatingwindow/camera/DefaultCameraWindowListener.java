/*
 * Default handler for camera window view events, applying them to the floating window presenter. A
 * resize start enlarges the window to the maximum size, so the view can grow during the drag
 * without being cut off by the window's bounds. Closing and camera failure both hide the window
 * through the manager; a close is reported to analytics, and a failure is shown as a toast.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class DefaultCameraWindowListener implements CameraWindowListener {
   final CameraFloatingWindow presenter;

   DefaultCameraWindowListener(CameraFloatingWindow presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onResizeStart() {
      int maxSize = this.presenter.context.getResources().getDimensionPixelSize(R.dimen.durec_float_camera_window_size_max);
      this.presenter.setWidth(maxSize);
      this.presenter.setHeight(maxSize);
      this.presenter.refresh();
   }

   @Override
   public void onResizeEnd(float width, float height, boolean finished) {
      // Updates that are not finished are ignored here, so the window keeps its maximum size until
      // the touch ends and then shrinks to the view's final clamped size.
      if(finished) {
         this.presenter.setWidth((int)width);
         this.presenter.setHeight((int)height);
         this.presenter.refresh();
      }

   }

   @Override
   public void onCloseClicked() {
      CameraWindowManager.getInstance(this.presenter.context).hide();
      AnalyticsReporter.getInstance();
      AnalyticsReporter.reportLabelEvent("settings_details", "camera_close", "camera");
   }

   @Override
   public void onCameraFailed() {
      ToastUtils.showShort(this.presenter.context, R.string.durec_camera_window_error);
      CameraWindowManager.getInstance(this.presenter.context).hide();
   }
}
