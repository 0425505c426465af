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
    void onCancelled();

    /**
     * Live streaming is not enabled on the channel, or the account has no YouTube channel yet.
     */
    void onComplete();

    /**
     * A backend error (500) or a network error; trying again may work.
     */
    void onRetry();

    /**
     * The title was refused; message is the API's error message.
     */
    void onTokenReceived(String message);

    /**
     * The description was refused; message is the API's error message.
     */
    void onAccountReceived(String message);

    /**
     * The user must grant access again through the given intent.
     */
    void onAuthRecoveryRequired(Intent intent);

    /**
     * No account name is known.
     */
    void onStart();

    void onException(Exception e);
}
