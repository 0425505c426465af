/*
 * Turns sensor angles into display rotation constants and forwards changes to the camera window
 * view, which passes them to the camera controller. Each angle is mapped according to the current
 * portrait or landscape configuration and then smoothed. A rotation is sent only if it differs
 * from the last one forwarded, and enabling the tracker resets that last rotation to the display's
 * current one.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.talrario.screen.recorder.utils.OrientationSmoother;

class OrientationTracker extends OrientationEventListener {
   Display display;
   int lastRotation;
   final CameraWindowView owner;
   OrientationSmoother smoother = new OrientationSmoother(6);

   public OrientationTracker(CameraWindowView owner, Context context) {
      super(context);
      this.owner = owner;
      this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
   }

   @Override
   public void enable() {
      super.enable();
      this.lastRotation = this.display.getRotation();
   }

   @Override
   public void onOrientationChanged(int orientation) {
      int rotation = this.mapOrientation(orientation);
      orientation = rotation;
      // Ambiguous angles skip the smoother and are then dropped by the check below.
      if(rotation != -1) {
         orientation = this.smoother.smooth(rotation);
      }

      if(orientation != this.lastRotation && orientation != -1) {
         this.owner.setCurrentScreenOrientation(orientation);
         this.lastRotation = orientation;
      }

   }

   // Maps a sensor angle to a rotation constant, or -1 when the angle is ambiguous.
   private int mapOrientation(int angle) {
      int configOrientation = this.owner.getResources().getConfiguration().orientation;
      // Configuration orientation 2 is landscape and 1 is portrait, and exact boundary angles such
      // as 45 give -1. Example: an angle of 90 in landscape gives 3, and an angle of 100 in
      // portrait gives -1.
      if(configOrientation == 2) {
         if(angle > 45 && angle < 135) {
            return 3;
         } else {
            return angle > 225 && angle < 315?1:-1;
         }
      } else if(configOrientation == 1) {
         if(angle > 135 && angle < 225) {
            return 2;
         } else {
            return angle > 315 && angle < 360 || angle > 0 && angle < 45?0:-1;
         }
      } else {
         return -1;
      }
   }
}
