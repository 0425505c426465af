/*
 * Backs PreferenceStore with the application context's private SharedPreferences file sp_gif, so
 * the preferences do not depend on any activity.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class GifSharedPrefs extends PreferenceStore {
    GifSharedPrefs() {
    }

    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_gif", 0);
    }
}
