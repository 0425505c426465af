package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;

/**
 * OAuth credential built from the stored access and refresh tokens of the current account. New
 * tokens from each refresh are written back by TokenRefreshListener.
 */
class OAuthCredential implements CredentialStrategy {
    static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    private GoogleCredential credential;

    @Override
    public HttpRequestInitializer createInitializer() {
        credential = new GoogleCredential.Builder()
                .setTransport(AndroidHttp.newCompatibleTransport())
                .setJsonFactory(JacksonFactory.getDefaultInstance())
                .setClientSecrets(CLIENT_ID, CLIENT_SECRET)
                .addRefreshListener(new TokenRefreshListener(this))
                .build();
        credential.setAccessToken(LiveSettings.getInstance().getAccessToken());
        credential.setRefreshToken(LiveSettings.getInstance().getRefreshTokenFor(AppSettings.getUserId()));
        return credential;
    }

    @Override
    public HttpRequestInitializer getInitializer() {
        return credential;
    }

    @Override
    public boolean isValid() {
        return credential != null && credential.getRefreshToken() != null;
    }

    /**
     * A failed refresh is only logged; TokenRefreshListener has already reported it.
     */
    @Override
    public void reload() {
        if (credential == null) {
            return;
        }
        try {
            credential.refreshToken();
        } catch (IOException e) {
            Logger.info("ytwlc", "refresh token failed:" + e);
        }
    }

    @Override
    public void release() {
        credential = null;
    }
}
