/*
 * Supplies PreferenceStore with the private "sp_twitch_live" SharedPreferences file, opened
 * through the application context rather than any activity.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class TwitchPrefs extends PreferenceStore {

    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_twitch_live", Context.MODE_PRIVATE);
    }
}
