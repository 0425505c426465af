/*
 * Refresh listener for the OAuth credential that saves each token response to LiveSettings and
 * mirrors it on the Credential object. On success it stores a refresh token only when the response
 * carries one, so a response without one keeps the earlier token. It then saves the expiry seconds
 * and the access token. On an error it posts a RetryRefreshTask unless a live stream is running,
 * and it sends the error to analytics when an error body is present.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialRefreshListener;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.exception.YouTubeException;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;

class TokenRefreshListener implements CredentialRefreshListener {

    final OAuthCredential oauthCredential;

    TokenRefreshListener(OAuthCredential oauthCredential) {
        this.oauthCredential = oauthCredential;
    }

    @Override
    public void onTokenResponse(Credential credential, TokenResponse tokenResponse) {

        // Seconds until the new access token expires, as given in the response. Despite its name
        // this value is a duration in seconds.
        long start = tokenResponse.getExpiresInSeconds();

        Logger.info("ytwlc", "refresh token:" + (tokenResponse.getRefreshToken() != null) + " " + (tokenResponse.getAccessToken() != null));
        Logger.info("ytwlc", "refresh token:" + tokenResponse.getTokenType() + " " + tokenResponse.getExpiresInSeconds());
        Logger.info("ytwlc", "deadline:" + start);
        // The refresh token is keyed by the current user id, the same key CredentialHolder checks
        // through getRefreshTokenFor.
        final String account = AppSettings.getUserId();
        Logger.info("ytwlc", "account:" + account);
        if (tokenResponse.getRefreshToken() != null) {
            LiveSettings.getInstance().setRefreshTokenFor(account, tokenResponse.getRefreshToken());
            credential.setRefreshToken(tokenResponse.getRefreshToken());
        }
        // The same seconds value is stored as both the expire time and the deadline.
        LiveSettings.getInstance().setTokenExpireTime(start);
        LiveSettings.getInstance().setTokenDeadline(start);
        // The access token is saved to settings and set on the credential, so the next request
        // uses it and a later initCredential finds it stored.
        LiveSettings.getInstance().setAccessToken(tokenResponse.getAccessToken());
        credential.setAccessToken(tokenResponse.getAccessToken());

        // The expiry is read back from settings, which makes it equal to the value stored two
        // lines above.
        credential.setExpiresInSeconds(Long.valueOf(LiveSettings.getInstance().getTokenDeadline()));
    }

    @Override
    public void onTokenErrorResponse(Credential credential, TokenErrorResponse tokenErrorResponse) {

        Logger.info("ytwlc", "error response");
        boolean isStarted = LiveStreamManager.getInstance(RecorderApplication.getAppContext()).isStarted();

        // A retry is posted only when no live stream is running. During a stream the error is only
        // logged and reported.
        if (!isStarted) {

            TaskRunner.post(new RetryRefreshTask(this));

        }

        // The analytics tag combines the stream state and the OAuth error code. A stopped stream
        // with error "invalid_grant" gives "refreshToken_false:invalid_grant".
        if (tokenErrorResponse != null) {
            Logger.info("ytwlc", "error:" + isStarted + " " + tokenErrorResponse.toString());
            LiveEventReporter.reportErrorWithDetail("YouTube", "refreshToken_" + isStarted + ":" + tokenErrorResponse.getError(), new YouTubeException(tokenErrorResponse.getErrorDescription(), null));
        }
    }
}
