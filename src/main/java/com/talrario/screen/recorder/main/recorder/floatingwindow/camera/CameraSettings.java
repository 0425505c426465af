/*
 * Static accessors for the camera window's persisted settings, all backed by one shared
 * CameraPrefs store. They hold an enable flag, which defaults to false, and a saved x and y
 * position.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import com.talrario.screen.recorder.preference.PreferenceStore;

public class CameraSettings {
   private static PreferenceStore prefs = new CameraPrefs();

   public static boolean isCameraEnabled() {
      return prefs.getBoolean("enable", false);
   }

   public static void setCameraEnabled(boolean enabled) {
      prefs.putBoolean("enable", enabled);
   }

   public static void setPositionX(int x) {
      prefs.putInt("position_x", x);
   }

   public static void setPositionY(int y) {
      prefs.putInt("position_y", y);
   }

   public static int getPositionX() {
      // Returns -1 when no x position has been stored; the y getter below uses the same default.
      return prefs.getInt("position_x", -1);
   }

   public static int getPositionY() {
      return prefs.getInt("position_y", -1);
   }
}
