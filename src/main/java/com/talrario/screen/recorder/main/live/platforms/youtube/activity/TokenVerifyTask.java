/*
 * Background job that checks a Google ID token. doWork takes the token string from its first
 * argument, and verifyToken runs GoogleIdTokenVerifier against it with a fixed audience, logging
 * the payload when the check passes. A null result covers both a token that fails verification and
 * any exception thrown during the check.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.google.api.client.googleapis.auth.oauth2.GoogleIdTokenVerifier;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.AsyncJob;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Arrays;

class TokenVerifyTask extends AsyncJob {
    final YoutubeLoginActivity2 outer;

    @Override
    protected Object doWork(Object[] objArr) {
        return verifyToken((String) objArr[0]);
    }

    public TokenVerifyTask(YoutubeLoginActivity2 youtubeLoginActivity2) {
        super("gp");
        outer = youtubeLoginActivity2;
    }

    protected GoogleIdToken verifyToken(String... strArr) {
        try {
            // verify returns null rather than throwing when the token fails its checks, and only
            // strArr[0] is examined.
            GoogleIdToken token = new GoogleIdTokenVerifier.Builder(new NetHttpTransport(), new AndroidJsonFactory()).setAudience(Arrays.asList(new String[]{"YOUR_CLIENT_ID.apps.googleusercontent.com"})).build().verify(strArr[0]);
            if (token != null) {
                Logger.info("ytbwla", "payload:" + token.getPayload());
            }
            return token;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
