package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.AsyncJob;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Trades the authorization code from the login page for tokens.
 */
class TokenRequestTask extends AsyncJob {

    TokenRequestTask() {
        super("token");
    }

    @Override
    protected Object doWork(Object[] objArr) {
        try {
            return new GoogleAuthorizationCodeTokenRequest(new NetHttpTransport(), new AndroidJsonFactory(),
                    YoutubeLoginActivity2.CLIENT_ID, YoutubeLoginActivity2.CLIENT_SECRET,
                    (String) objArr[0], YoutubeLoginActivity2.REDIRECT_URI).execute();
        } catch (Exception e) {
            Logger.info("ytbwla", "token request failed:" + e);
            // Rethrown unchanged, so the job hands the original exception, such as a
            // TokenResponseException, to the callback's onError.
            throw YoutubeLoginActivity2.<RuntimeException>rethrow(e);
        }
    }
}
