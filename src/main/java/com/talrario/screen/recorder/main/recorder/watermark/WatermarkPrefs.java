/*
 * Backs PreferenceStore with the "sp_water_mark" shared preferences file, opened in mode 0, which
 * is private to the app.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class WatermarkPrefs extends PreferenceStore {
    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_water_mark", 0);
    }
}
