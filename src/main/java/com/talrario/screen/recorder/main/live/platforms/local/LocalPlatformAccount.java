/*
 * Account settings for the local platform, which reports itself never logged in, connected or
 * streaming and ignores setEnabled.
 */
package com.talrario.screen.recorder.main.live.platforms.local;

import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.common.publish.EncoderConfig;

public class LocalPlatformAccount extends LiveSettings {

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public String getAccountName() {
        // The account name is the resolution label of the 720p encoder preset, not a user name.
        return EncoderConfig.preset720p().resolution.label;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

}
