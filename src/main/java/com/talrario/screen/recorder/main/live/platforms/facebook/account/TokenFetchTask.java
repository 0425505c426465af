/*
 * Background half of a token fetch: it calls FacebookApi, saves the returned string as the
 * Facebook token, hands it to the StreamConfig, then posts a TokenStoreTask to the main thread to
 * notify listeners.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.account;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class TokenFetchTask implements Runnable {
    final FacebookTokenManager manager;
    final StreamConfig callback;

    TokenFetchTask(FacebookTokenManager manager, StreamConfig callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runs on the background thread queued by FacebookTokenManager.fetchToken.
        String token = (new FacebookApi()).fetchUserAvatarUrl();
        AppSettings.setFacebookToken(token);
        this.callback.setSession(token);
        TaskRunner.runOnMainThread(new TokenStoreTask(this, token));
    }
}
