/*
 * Preference store for brush settings, backed by a private SharedPreferences file named sp_brush.
 */
package com.talrario.screen.recorder.main.brush;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class BrushPreferences extends PreferenceStore {

    @Override
    protected SharedPreferences getPreferences() {
        // Looked up from the application context on each call, so no Activity is needed.
        return RecorderApplication.getAppContext().getSharedPreferences("sp_brush",
                Context.MODE_PRIVATE);
    }

}
