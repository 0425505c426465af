package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

/**
 * Interface of Facebook live apis.
 *
 */

public interface FbLiveCallback {
    /**
     * Called when timeout.
     */
    public void onTimeout();

    /**
     * Called when token expired.
     */
    public void onTokenExpired();

    /**
     * Called when exception
     *
     * @param e The exception
     */
    public void onException(Exception e);

    /**
     * Called when error
     *
     * @param errCode The error
     */
    public void onError(int errCode);
}
