package com.talrario.screen.recorder.main.live.platforms.youtube.api;

/**
 * Gets a fresh ID token for the signed-in Google account.
 */
public class IdTokenFetcher {
    /**
     * The callback may be called on another thread than the caller's.
     */
    public static void requestIdToken(TokenCallback callback) {
        new TokenFetchThread(callback).start();
    }
}
