/*
 * Keeps Facebook live settings as key/value pairs in one static PreferenceStore created when the
 * class loads, reached through a lazily created singleton. Some getter and setter pairs share a
 * key under different names: getAccountName reads what setLiveRegion writes, isLoggedIn reads
 * setLiveAudio's flag, isStreaming reads setEnabled's flag, and isConnected reads setLiveSharing's
 * flag. The string setters store null for empty input, so their getters return null rather than an
 * empty string.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.common.publish.EncoderConfig;
import com.talrario.screen.recorder.preference.PreferenceStore;

public class FacebookPrefs extends LiveSettings {
    private static PreferenceStore storage;
    private static FacebookPrefs instance;

    static {
        storage = new FbLivePrefs();
    }

    public static FacebookPrefs getInstance() {
        // Locking on the class means concurrent first calls still create only one instance.
        synchronized (FacebookPrefs.class) {
            if (instance == null) {
                instance = new FacebookPrefs();
            }
        }
        return instance;
    }

    @Override
    public String getAccountName()
    {
        // With no stored region, this returns the resolution label of the 720p encoder preset.
        return storage.getString("k_lr", EncoderConfig.preset720p().resolution.label);
    }

    @Override
    public boolean isLoggedIn() {
        // Defaults to true when the flag was never written.
        return storage.getBoolean("k_lnla", true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        storage.putBoolean("k_lnsc", enabled);
    }
    @Override
    public boolean isStreaming() {
        return storage.getBoolean("k_lnsc", false);
    }

    public void setLiveRegion(String region) {
        storage.putString("k_lr", region);
    }

    public void setPrivacy(String privacy) {
        storage.putString("k_ps", privacy);
    }
    public String getPrivacy() {
        // Falls back to "EVERYONE", the same name that FacebookJsonUtil.everyoneJson encodes.
        return storage.getString("k_ps", "EVERYONE");
    }

    public void setLiveSharing(boolean isSharing) {
        storage.putBoolean("k_lnsli", isSharing);
    }
    @Override
    public boolean isConnected() {
        return storage.getBoolean("k_lnsli", false);
    }

    public void setLiveAudio(boolean bool) {
        storage.putBoolean("k_lnla", bool);
    }

    public void setLiveTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            storage.putString("k_lsl", title);
        } else {
            storage.putString("k_lsl", null);
        }
    }
    public String getLiveTitle() {
        return storage.getString("k_lsl", null);
    }

    /**
     * Holds the target JSON that LiveTargetDialog decodes with FacebookJsonUtil.jsonToTarget; an
     * empty string is stored as null.
     */
    public void setLiveTarget(String target) {
        if (!TextUtils.isEmpty(target)) {
            storage.putString("k_ltgt", target);
        } else {
            storage.putString("k_ltgt", null);
        }
    }
    public String getLiveTarget() {
        return storage.getString("k_ltgt", null);
    }

    public void setLiveGroup(String group) {
        if (!TextUtils.isEmpty(group)) {
            storage.putString("k_lgt", group);
        } else {
            storage.putString("k_lgt", null);
        }
    }
    public String getLiveGroup() {
        return storage.getString("k_lgt", null);
    }

    public void setCheckInterval(long interval) {
        storage.putLong("k_lci", interval);
    }
    public long getCheckInterval() {
        // Returns 30 when no interval has been stored.
        return storage.getLong("k_lci", 30L);
    }
}
