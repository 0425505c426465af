package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import android.content.Intent;

/**
 * Sorts the outcomes of YoutubeErrorHandler for the settings screens, which only need to know
 * what the user has to do next.
 */
public abstract class LiveCallback implements SignInCallback {

    public abstract void onNotForLiveStreaming();

    public abstract void onNeedRelogin(Intent launchIntent);

    public abstract void onNetworkError();

    public abstract void onNeedRelogin2();

    public abstract void onBlockedInCountry();

    public abstract void onServiceError(Exception e);

    @Override
    public void onQuotaExceeded() {
        onNotForLiveStreaming();
    }

    @Override
    public void onLiveStreamingDisabled() {
        onNeedRelogin2();
    }

    @Override
    public void onRetryableError() {
        onBlockedInCountry();
    }

    @Override
    public void onInvalidTitle(String message) {
        onServiceError(new Exception(message));
    }

    @Override
    public void onInvalidDescription(String message) {
        onServiceError(new Exception(message));
    }

    @Override
    public void onAuthRecoveryRequired(Intent intent) {
        onNeedRelogin(intent);
    }

    @Override
    public void onEmptyAccountName() {
        onNetworkError();
    }

    @Override
    public void onException(Exception e) {
        onServiceError(e);
    }
}
