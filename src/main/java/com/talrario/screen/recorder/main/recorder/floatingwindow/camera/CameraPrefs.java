/*
 * Gives the preference store the application's "sp_camera" shared preferences file; mode 0 is the
 * private mode.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class CameraPrefs extends PreferenceStore {
   @Override
   protected SharedPreferences getPreferences() {
      return RecorderApplication.getAppContext().getSharedPreferences("sp_camera", 0);
   }
}
