/*
 * Lazily created singleton that feeds its listeners a Twitch value. If login is active,
 * attachSource dispatches the stored access token at once. Otherwise it starts a channel request
 * through a TwitchApi whose listener is an AvatarCallback, and that callback later dispatches the
 * logo. The volatile fetching flag, shared with that callback, stops attachSource from starting a
 * second request while one is pending. cancelRequest, resetFetching and logout clear the flag.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.account;

import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.platform.listener.ListenerHub;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchApi;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchRequests;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;

public class TwitchAccountManager extends ListenerHub {

    private static final String TAG = "twiavamanager";

    private TwitchListener avatarListener;
    private TwitchApi twitchLogin;
    /**
     * Set just before a request starts and cleared by AvatarCallback, cancelRequest or
     * resetFetching.
     */
    volatile boolean fetching = false;

    private static volatile TwitchAccountManager instance;

    /**
     * Double-checked locking, where the volatile field lets other threads see only a fully built
     * instance.
     */
    public static TwitchAccountManager getInstance() {
        if (instance == null) {
            synchronized (TwitchAccountManager.class) {
                if (instance == null) {
                    instance = new TwitchAccountManager();
                }
            }
        }

        return instance;
    }

    private TwitchAccountManager() {
        avatarListener = new AvatarCallback(this);
        twitchLogin = new TwitchApi(TAG);
        twitchLogin.setListener(avatarListener);
    }

    @Override
    public void attachSource(StreamConfig liveinfo) {
        String avatarUrl = getAccessToken();
        if (!TextUtils.isEmpty(avatarUrl)) {
            dispatchMessage(avatarUrl);
        } else {
            if (!fetching) {
                fetching = true;
                requestAvatar(liveinfo);
            }
        }
    }

    private void requestAvatar(StreamConfig liveinfo) {
        // The cast requires the caller to pass a TwitchSettings, because any other StreamConfig
        // throws ClassCastException.
        twitchLogin.fetchChannel((TwitchSettings) liveinfo);
    }

    public void cancelRequest() {
        // Cancels by the same tag that the constructor gave to the TwitchApi, so requests started
        // here are included.
        TwitchRequests.cancelRequests(TAG);

        fetching = false;
    }

    public String getAccessToken() {
        // A null return while login is inactive makes attachSource fall back to a request.
        if (TwitchLogin.getInstance().isActive()) {
            return AppSettings.getStoredAccessToken();
        }

        return null;
    }

    public void logout() {
        cancelRequest();
        AppSettings.setAvatarUrl(null);
        clearListeners();
    }

    public void resetFetching() {
        fetching = false;
    }
}
