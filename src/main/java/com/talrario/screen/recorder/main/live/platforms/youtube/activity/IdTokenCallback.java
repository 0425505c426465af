/*
 * Handles each outcome of a task that yields a GoogleIdToken for YoutubeLoginActivity2. onPrepared
 * shows the loading state. A token with a subject and an email saves the user id and copies the
 * activity's pending account values into LiveSettings, then ends login. Every other result, a
 * timeout or an exception goes to handleError with code 1001 and a distinct tag. Cancellation is
 * ignored.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.google.api.client.googleapis.auth.oauth2.GoogleIdToken;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.YoutubeErrorHandler;
import com.talrario.screen.recorder.main.live.platforms.youtube.exception.YouTubeAuthException;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.TaskCallback;

class IdTokenCallback implements TaskCallback<GoogleIdToken> {
    final YoutubeLoginActivity2 activity;

    @Override
    public void onPrepared() {
        activity.showLoading(true);
    }

    @Override
    public void onResult(GoogleIdToken idToken) {
        // hasToken turns true only when the token, payload, subject and email are all non-null, so
        // each call ends in exactly one of exitLogin or the NoIdToken error.
        boolean hasToken = false;
        if (idToken != null) {
            GoogleIdToken.Payload payload = idToken.getPayload();
            if (payload != null) {
                String gplusId = payload.getSubject();
                String email = payload.getEmail();
                if (gplusId != null && email != null) {
                    AppSettings.saveUserId(gplusId);
                    hasToken = true;
                    // With no accountName the refresh-token mapping is skipped, but the remaining
                    // settings are still written and login still exits.
                    if (activity.accountName != null) {
                        LiveSettings.getInstance().setRefreshTokenFor(gplusId, activity.accountName);
                    }
                    LiveSettings.getInstance().setAccessToken(activity.accountId);
                    LiveSettings.getInstance().setIdToken(activity.pendingCode);
                    // Both the expire time and the deadline receive the same activity.timestamp
                    // value.
                    LiveSettings.getInstance().setTokenExpireTime(activity.timestamp);
                    LiveSettings.getInstance().setTokenDeadline(activity.timestamp);
                    LiveSettings.getInstance().setAccountName(email);
                    activity.exitLogin();
                }
            }
        }
        if (!hasToken) {
            activity.handleError(1001, "NoIdToken", false);
        }
    }

    @Override
    public void onTimeout() {
        activity.handleError(1001, "GetIdTokenTimeout", false);
    }

    /**
     * No error is reported on cancellation.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onError(Exception e) {
        // The detail text is "GetPeople" followed by buildErrorCode's result. It both names the
        // wrapped YouTubeAuthException and goes into the report, while the activity gets only the
        // fixed tag GetIdTokenExc.
        StringBuilder ERROR = new StringBuilder();
        ERROR.append("GetPeople");
        ERROR.append(YoutubeErrorHandler.buildErrorCode(e));
        LiveEventReporter.reportErrorWithDetail("YouTube", ERROR.toString(), new YouTubeAuthException(ERROR.toString(), e));
        activity.handleError(1001, "GetIdTokenExc", false);
    }


    IdTokenCallback(YoutubeLoginActivity2 activity) {
        this.activity = activity;
    }

}
