/*
 * Classifies exceptions from YouTube API calls and routes each to one method of a SignInCallback,
 * falling back to onException when no rule matches. handleError tests Google JSON errors by HTTP
 * code and reason, plain IO errors by message or type, and argument errors by message text. The
 * two build methods turn a JSON error into strings for reporting and display, and return null for
 * any other exception.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import android.text.TextUtils;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.io.IOException;

public class YoutubeErrorHandler {

    private static boolean isQuotaExceeded(JsonErrorWrapper jsonErrorWrapper) {
        int code = jsonErrorWrapper.getCode();
        String reason = jsonErrorWrapper.getReason();
        // Both the 403 code and the reason must match; a 403 with another reason is checked by the
        // later rules.
        return 403 == code && "quotaExceeded".equals(reason);
    }

    /**
     * Matches on reason alone, whatever the status code.
     */
    private static boolean isLiveStreamingDisabled(JsonErrorWrapper jsonErrorWrapper) {
        //直播未开通、YouTube账号需要先注册
        return TextUtils.equals(jsonErrorWrapper.getReason(), "liveStreamingNotEnabled") || TextUtils.equals(jsonErrorWrapper.getReason(), "youtubeSignupRequired");
    }

    private static boolean isRecoverableAuthError(Exception e) {
        return e instanceof UserRecoverableAuthIOException;
    }

    private static boolean isEmptyNameError(Exception e) {
        return e instanceof IllegalArgumentException
                && e.getMessage() != null && e.getMessage().contains("the name must not be empty");
    }

    public static void handleError(Exception ex, SignInCallback callback) {
        // Without a callback there is nowhere to report, so the error is dropped.
        if (callback == null) {
            return;
        }
        // GoogleJsonResponseException is itself an IOException, so it must be tested first; JSON
        // errors that match no rule skip the IO branch and reach onException.
        if (ex instanceof GoogleJsonResponseException) {
            JsonErrorWrapper jsonErrorWrapper = new JsonErrorWrapper((GoogleJsonResponseException) ex);
            if (isQuotaExceeded(jsonErrorWrapper)) {
                callback.onQuotaExceeded();
                return;
            }
            if (isLiveStreamingDisabled(jsonErrorWrapper)) {
                callback.onLiveStreamingDisabled();
                return;
            }
            // Code 500 is treated as transient, the same as a network failure.
            if (isBackendError(jsonErrorWrapper)) {
                callback.onRetryableError();
                return;
            }
            if (isInvalidTitle(jsonErrorWrapper)) {
                callback.onInvalidTitle(jsonErrorWrapper.getMessage());
                return;
            } else if (isInvalidDescription(jsonErrorWrapper)) {
                callback.onInvalidDescription(jsonErrorWrapper.getMessage());
                return;
            }
        } else if (ex instanceof IOException) {
            if (isNetworkError((IOException) ex)) {
                callback.onRetryableError();
                return;
            } else if (isRecoverableAuthError(ex)) {
                // The exception's intent is handed over so the caller can start the recovery
                // screen.
                callback.onAuthRecoveryRequired(((UserRecoverableAuthIOException) ex).getIntent());
                return;
            }
        } else if (ex instanceof RuntimeException && isEmptyNameError(ex)) {
            callback.onEmptyAccountName();
            return;
        }
        callback.onException(ex);
    }

    private static boolean isBackendError(JsonErrorWrapper jsonErrorWrapper) {
        int code = jsonErrorWrapper.getCode();
        return 500 == code;
    }

    private static boolean isNetworkError(IOException exception) {
        String msg = exception.getMessage();
        // Whitespace around the message is ignored, so " NetworkError " matches, but any other
        // wording does not.
        return msg != null && "NetworkError".equals(msg.trim());
    }

    private static boolean isInvalidTitle(JsonErrorWrapper jsonErrorWrapper) {
        int code = jsonErrorWrapper.getCode();
        String reason = jsonErrorWrapper.getReason();
        return 400 == code && "invalidTitle".equals(reason);
    }

    private static boolean isInvalidDescription(JsonErrorWrapper jsonErrorWrapper) {
        int code = jsonErrorWrapper.getCode();
        String reason = jsonErrorWrapper.getReason();
        return 400 == code && "invalidDescription".equals(reason);
    }

    public static String buildErrorCode(Exception ex) {
        if (ex instanceof GoogleJsonResponseException) {
            JsonErrorWrapper jsonErrorWrapper = new JsonErrorWrapper((GoogleJsonResponseException) ex);
            int code = jsonErrorWrapper.getCode();
            String message = jsonErrorWrapper.getMessage();
            String reason = jsonErrorWrapper.getReason();
            // Null parts print as "null": e.g. code 403, reason quotaExceeded, message Quota gives
            // "403_quotaExceeded_Quota", and missing details give "0_null_null".
            return String.valueOf(code) + "_" + reason + "_" + message;
        }
        return null;
    }

    public static String buildErrorMessage(Exception ex) {
        if (ex instanceof GoogleJsonResponseException) {
            JsonErrorWrapper jsonErrorWrapper = new JsonErrorWrapper((GoogleJsonResponseException) ex);
            String message = jsonErrorWrapper.getMessage();
            String reason = jsonErrorWrapper.getReason();
            StringBuilder builder = new StringBuilder();
            // The separator is added only when both parts are present: reason invalidTitle with an
            // empty message gives "invalidTitle", and both empty give an empty string.
            boolean need = !TextUtils.isEmpty(reason) && !TextUtils.isEmpty(message);
            if (!TextUtils.isEmpty(reason)) {
                builder.append(reason);
            }
            if (need) {
                builder.append(" : ");
            }
            if (!TextUtils.isEmpty(message)) {
                builder.append(message);
            }
            return builder.toString();
        }
        return null;
    }
}
