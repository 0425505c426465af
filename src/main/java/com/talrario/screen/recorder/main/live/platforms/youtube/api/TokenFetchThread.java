package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.YoutubeSignInActivity;

/**
 * Runs Google sign-in, which stores a new ID token, and reports it through AccountCallbackAdapter.
 */
class TokenFetchThread extends Thread {
    final TokenCallback callback;

    TokenFetchThread(TokenCallback callback) {
        super("IdTokenFetch");
        this.callback = callback;
    }

    @Override
    public void run() {
        YoutubeSignInActivity.start(RecorderApplication.getAppContext(), new AccountCallbackAdapter(this));
    }
}
