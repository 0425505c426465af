/*
 * Receives the result of an OAuth token exchange and passes each outcome back to the
 * YoutubeLoginActivity2 it was built with. onPrepared turns on the activity's loading state. On
 * success, the token fields are copied into the activity and, if an id_token came back,
 * fetchProfile is called with it. Each failure path (exception, missing access token, missing
 * id_token, timeout) ends in handleError with code 1007 and its own tag.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.exception.YouTubeException;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.YoutubeErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.TaskCallback;
import com.talrario.screen.recorder.utils.Logger;

class AuthTokenCallback implements TaskCallback<TokenResponse> {
    final YoutubeLoginActivity2 activity;

    AuthTokenCallback(YoutubeLoginActivity2 _context) {
        activity = _context;
    }

    @Override
    public void onPrepared() {
        activity.showLoading(true);
    }

    @Override
    public void onError(Exception e) {
        boolean hasNet;
        String errCode;
        boolean isTokenCodeUsed = false;
        if ((e instanceof TokenResponseException)) {
            TokenErrorResponse trs = ((TokenResponseException) e).getDetails();
            // Only the exact pair invalid_grant plus the description "Code was already redeemed."
            // sets the flag. Any other exception, or null details, leaves it false, and this flag
            // is what handleError receives as its third argument.
            if (trs != null && "invalid_grant".equals(trs.getError()) && "Code was already redeemed.".equals(trs.getErrorDescription())) {
                isTokenCodeUsed = true;
            }
        }
        hasNet = isTokenCodeUsed;
        errCode = YoutubeErrorHandler.buildErrorCode(e);
        LiveEventReporter.reportErrorWithDetail("YouTube", errCode, new YouTubeException(errCode, e));
        activity.handleError(1007, "GetTokenExc", hasNet);
    }

    @Override
    public void onCancelled() {}

    @Override
    public void onResult(TokenResponse result) {
        // A response with no access token counts as a failure, so none of the activity fields are
        // touched.
        if (result == null || result.getAccessToken() == null) {
            activity.handleError(1007, "NoToken", false);
            return;
        }
        activity.accountId = result.getAccessToken();
        try {
            activity.pendingCode = (String) result.get("id_token");
            Logger.info("ytbwla", "id_token received");
        } catch (ClassCastException e) {
            // an id_token that is not a string is left out
        }
        activity.timestamp = result.getExpiresInSeconds();
        Logger.info("ytbwla", "expires time:" + activity.timestamp);
        activity.accountName = result.getRefreshToken();
        // The profile request is made only when an id_token string was obtained; without one, the
        // access token, expiry and refresh token stored above still stay in the activity.
        if (activity.pendingCode != null) {
            activity.fetchProfile(activity.pendingCode);
        } else {
            activity.handleError(1007, "NoIdToken", false);
        }
    }

    @Override
    public void onTimeout() {
        activity.handleError(1007, "GetTokenTimeout", false);
    }
}
