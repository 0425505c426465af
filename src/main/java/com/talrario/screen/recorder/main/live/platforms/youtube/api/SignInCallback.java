package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import android.content.Intent;

/**
 * The outcomes YoutubeErrorHandler sorts a failed YouTube request into. Exactly one is called per
 * error.
 */
public interface SignInCallback {
    /**
     * The daily quota is used up (403 quotaExceeded).
     */
    void onQuotaExceeded();

    /**
     * Live streaming is not enabled on the channel, or the account has no YouTube channel yet.
     */
    void onLiveStreamingDisabled();

    /**
     * A backend error (500) or a network error; trying again may work.
     */
    void onRetryableError();

    /**
     * The title was refused; message is the API's error message.
     */
    void onInvalidTitle(String message);

    /**
     * The description was refused; message is the API's error message.
     */
    void onInvalidDescription(String message);

    /**
     * The user must grant access again through the given intent.
     */
    void onAuthRecoveryRequired(Intent intent);

    /**
     * No account name is known.
     */
    void onEmptyAccountName();

    void onException(Exception e);
}
