/*
 * Points the shared preference store at a separate preferences file for the live feed; mode 0 is
 * Context.MODE_PRIVATE.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class LiveFeedPreferences extends PreferenceStore {
    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_lvfeed", 0);
    }
}
