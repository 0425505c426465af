/*
 * Backs the share preference store with the private sp_share preferences file of the application
 * context.
 */
package com.talrario.screen.recorder.main.share;

import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class SharedPrefsStore extends PreferenceStore {

    @Override
    protected SharedPreferences getPreferences() {
        return RecorderApplication.getAppContext().getSharedPreferences("sp_share", 0);
    }
}
