/*
 * Supplies the private SharedPreferences file "sp_sshot", opened from the application context, as
 * the backing store for FloatingWindowSettings.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class ScreenshotPreferenceStore extends PreferenceStore {

    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_sshot", Context.MODE_PRIVATE);
    }
}
