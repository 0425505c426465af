/*
 * Process-wide Twitch live settings, read and written through one shared TwitchPrefs store.
 * Getters and setters are paired by preference key. Several pairs share a key across differently
 * named methods, so a write through one method is what the other reads back.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.common.publish.EncoderConfig;
import com.talrario.screen.recorder.preference.PreferenceStore;

public class TwitchLiveSettings extends LiveSettings {
    private static volatile TwitchLiveSettings instance;
    private static PreferenceStore prefs = new TwitchPrefs();

    public static TwitchLiveSettings getInstance() {
        if (instance == null) {
            synchronized (TwitchLiveSettings.class) {
                if (instance == null) {
                    instance = new TwitchLiveSettings();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAccountName()
    {
        // Reads the same k_lr key that setServerUrl writes, falling back to the 720p preset's
        // resolution label when nothing is stored.
        return prefs.getString("k_lr", EncoderConfig.preset720p().resolution.label);
    }

    @Override
    public boolean isLoggedIn() {
        // Shares k_lnla with setAudioEnabled and defaults to true, so it reports true until false
        // is written.
        return prefs.getBoolean("k_lnla", true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.putBoolean("k_lnsc", enabled);
    }

    @Override
    public boolean isStreaming() {
        return prefs.getBoolean("k_lnsc", false);
    }

    public void setServerUrl(String serverUrl) {
        prefs.putString("k_lr", serverUrl);
    }

    public void setLiveInfoEnabled(boolean enabled) {
        prefs.putBoolean("k_lnsli", enabled);
    }

    @Override
    public boolean isConnected() {
        return prefs.getBoolean("k_lnsli", false);
    }

    public void setAudioEnabled(boolean enabled) {
        prefs.putBoolean("k_lnla", enabled);
    }

    public void setStreamTitle(String streamTitle) {
        if (!TextUtils.isEmpty(streamTitle)) {
            prefs.putString("k_lsl", streamTitle);
        } else {
            // Empty and null titles are both stored as null, so getStreamTitle returns null rather
            // than "" for them.
            prefs.putString("k_lsl", null);
        }
    }

    public String getStreamTitle() {
        return prefs.getString("k_lsl", null);
    }

    public void setCategory(String category) {
        if (!TextUtils.isEmpty(category)) {
            prefs.putString("k_lcateg", category);
        } else {
            prefs.putString("k_lcateg", null);
        }
    }

    public String getCategory() {
        return prefs.getString("k_lcateg", null);
    }

    public void setCheckInterval(long intervalSec) {
        prefs.putLong("k_lci", intervalSec);
    }

    public long getCheckInterval() {
        // Defaults to 10 when no interval has been set. Values are stored as given, with no range
        // check.
        return prefs.getLong("k_lci", 10L);
    }

}
