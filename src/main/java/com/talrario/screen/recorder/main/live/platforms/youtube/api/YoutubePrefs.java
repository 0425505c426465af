package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

/**
 * Backs LiveSettings with the private "sp_youtube_live" file.
 */
final class YoutubePrefs extends PreferenceStore {

    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_youtube_live", Context.MODE_PRIVATE);
    }
}
