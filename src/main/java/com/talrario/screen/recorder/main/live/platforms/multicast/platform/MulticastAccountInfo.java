/*
 * Reports multicast account state as a LiveSettings singleton. The account name and login flag are
 * read from the Facebook preferences, streaming and connected status are fixed at false, and
 * enable requests are ignored.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.platform;

import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;

public class MulticastAccountInfo extends LiveSettings {
    private static LiveSettings instance = new MulticastAccountInfo();

    @Override
    public String getAccountName() {
        return FacebookPrefs.getInstance().getAccountName();
    }

    @Override
    public boolean isLoggedIn() {
        // Login state maps to the Facebook prefs' connected flag, not to this class's own
        // isConnected, which stays false.
        return FacebookPrefs.getInstance().isConnected();
    }

    @Override
    public void setEnabled(boolean b) {

    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    public static LiveSettings getInstance() {
        return instance;
    }
}
