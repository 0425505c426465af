/*
 * Receives the result of the channel request that TwitchAccountManager starts. On success, while
 * the current live config is a TwitchSettings, it stores the logo URL in AppSettings and on that
 * config, passes it to the manager's listeners and clears the manager's fetching flag. On error it
 * only logs the code and clears the flag.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.account;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.twitch.NoopTwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;
import com.talrario.screen.recorder.utils.Logger;

class AvatarCallback extends NoopTwitchListener {

    final TwitchAccountManager owner;

    AvatarCallback(TwitchAccountManager tdr) {
        this.owner = tdr;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        StreamConfig liveingConfig = LiveStreamManager.getInstance(RecorderApplication.getAppContext()).getLiveInfo();
        // When the current config belongs to another platform, the loaded logo is not stored or
        // dispatched.
        if (liveingConfig instanceof TwitchSettings) {
            AppSettings.setAvatarUrl(userInfo.logo);
            liveingConfig.setSession(userInfo.logo);
            owner.dispatchMessage(userInfo.logo);
            // With the flag cleared, the manager's next attachSource call may start a new request.
            owner.fetching = false;
        }
    }

    @Override
    public void onError(int type, int errCode, VolleyError error) {
        Logger.info("twiavamanager", "obtain user avatar error code, " + errCode);
        owner.fetching = false;
    }
}
