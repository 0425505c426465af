/*
 * Supplies the private SharedPreferences file "sp_fileinfo", opened from the application context,
 * as the storage behind FileAttachInfoManager's store.
 */
package com.talrario.screen.recorder.analytics.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.preference.PreferenceStore;

final class FileInfoPreferences extends PreferenceStore {
    FileInfoPreferences() {
    }

    @Override
    protected SharedPreferences getPreferences() {
        // Renaming "sp_fileinfo" would orphan existing entries.
        return RecorderApplication.getAppContext().getSharedPreferences("sp_fileinfo", Context.MODE_PRIVATE);
    }
}
