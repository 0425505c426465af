/*
 * Gives the shared PreferenceStore logic its own private SharedPreferences file, so the media
 * recording settings are kept in one named store.
 */
package com.talrario.screen.recorder.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrario.screen.recorder.preference.PreferenceStore;

final class MediaProfilePrefs extends PreferenceStore {
  @Override
  protected SharedPreferences getPreferences() {
    // Looked up again on every call through the application-wide context that ContextHolder
    // provides.
    return ContextHolder.getContext().getSharedPreferences("sp_durecorder_mediaprofile", Context.MODE_PRIVATE);
  }

}
