/*
 * Points the shared preference store at a private SharedPreferences file named sp_com_live,
 * reached through the application context.
 */
package com.talrario.screen.recorder.main.live.common.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class LiveSharedPreferences extends PreferenceStore {
    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_com_live", Context.MODE_PRIVATE);
    }
}
