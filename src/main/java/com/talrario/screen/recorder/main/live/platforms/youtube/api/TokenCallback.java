package com.talrario.screen.recorder.main.live.platforms.youtube.api;

/**
 * Receives the outcome of IdTokenFetcher.requestIdToken.
 */
public interface TokenCallback {
    void onTokenReceived(String token);

    void onTokenFailed();
}
