/*
 * PreferenceStore backed by the private SharedPreferences file "sp_record_result_extra_info",
 * looked up from the application context on each getPreferences call.
 */
package com.talrario.screen.recorder.main.scene.result.card.extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.preference.PreferenceStore;
import com.talrario.screen.recorder.RecorderApplication;

final class ExtraInfoPreferences extends PreferenceStore {
    @Override
    protected SharedPreferences getPreferences() {
        Context appContext = RecorderApplication.getAppContext();

        return appContext.getSharedPreferences("sp_record_result_extra_info", Context.MODE_PRIVATE);
    }
}
