/*
 * Handles a fling of the floating camera window: it animates the window toward the fling target,
 * then snaps it to the nearest screen edge if the window is still showing, and finally passes the
 * resting x and y to CameraWindowManager.setPosition. The drag start, move and end hooks do
 * nothing.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.recorder.floatingwindow.AnimationEndCallback;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

class CameraDragListener implements FloatDragListener {
   final CameraWindowManager owner;

   CameraDragListener(CameraWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public void onFling(float x, float y) {
      if(this.owner.cameraWindow != null) {
         // Each nested callback re-reads the window field and checks it for null, because the
         // field can become null while an animation is running.
         this.owner.cameraWindow.flingTo(x, y, () -> {
            if(this.owner.cameraWindow != null && this.owner.cameraWindow.isShowing()) {
               this.owner.cameraWindow.snapToNearestEdge((AnimationEndCallback) () -> {
                  if(this.owner.cameraWindow != null) {
                     CameraWindowManager.setPosition(this.owner.cameraWindow.getX(), this.owner.cameraWindow.getY());
                  }
               });
            }
         });
      }

   }

   @Override
   public void onDragStart(WindowManager.LayoutParams params) {
   }

   @Override
   public void onDragMove(WindowManager.LayoutParams params) {
   }

   @Override
   public void onDragEnd(WindowManager.LayoutParams params) {
   }
}
