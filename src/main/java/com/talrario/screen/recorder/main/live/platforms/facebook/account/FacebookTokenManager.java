/*
 * Serves a saved Facebook token string to the listeners held by the ListenerHub base class, and
 * starts a background fetch when none is saved. A fetch runs through TokenFetchTask on a
 * background thread, then through TokenStoreTask on the main thread, which dispatches the result
 * and clears the fetching flag.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.account;

import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.platform.listener.ListenerHub;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class FacebookTokenManager extends ListenerHub {
    private static volatile FacebookTokenManager instance;
    /**
     * Set before a fetch is queued and cleared by TokenStoreTask or resetFetching. It is volatile
     * so a write on one thread is seen on the others.
     */
    volatile boolean fetching = false;

    private FacebookTokenManager() {
    }

    public static FacebookTokenManager getInstance() {
        if (instance == null) {
            synchronized(FacebookLoginPlatform.class) {
                if (instance == null) {
                    instance = new FacebookTokenManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void attachSource(StreamConfig config) {
        String token = this.getToken();
        // A saved token is dispatched at once with no fetch. A null or empty token, including the
        // null returned while logged out, leads to a fetch instead.
        if (!TextUtils.isEmpty(token)) {
            this.dispatchMessage(token);
        } else {
            // Only one background fetch at a time
            if (!this.fetching) {
                this.fetching = true;
                this.fetchToken(config);
            }

        }
    }

    private void fetchToken(StreamConfig config) {
        TaskRunner.runInBackground(new TokenFetchTask(this, config));
    }

    public String getToken() {
        // Returns null whenever the SDK has no access token, even if a token string is still saved
        // in AppSettings.
        return FacebookLoginPlatform.getInstance().isActive() ? AppSettings.getFacebookToken() : null;
    }

    public void clearToken() {
        AppSettings.setFacebookToken(null);
        this.clearListeners();
    }

    public void resetFetching() {
        this.fetching = false;
    }
}
