/*
 * Gives PreferenceStore its backing storage: the app-private SharedPreferences file named
 * sp_fb_live, looked up through the application context.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.app.Activity;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

/**
 * Store the Facebook Live preferences
 *
 */

final class FbLivePrefs extends PreferenceStore {
    /**
     * Get the preferences
     *
     * @return the preferences
     */
    @Override
    protected SharedPreferences getPreferences() {
        // The lookup runs on each call, and MODE_PRIVATE keeps the file private to this app.
        return RecorderApplication.getAppContext().getSharedPreferences(
                "sp_fb_live", Activity.MODE_PRIVATE);
    }

}
