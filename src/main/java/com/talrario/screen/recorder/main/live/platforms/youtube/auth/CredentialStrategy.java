package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.google.api.client.http.HttpRequestInitializer;

/**
 * One way of authorizing YouTube requests. CredentialHolder keeps one at a time.
 */
interface CredentialStrategy {
    /**
     * Builds the initializer from the stored tokens and keeps it. Null means no authorization.
     */
    HttpRequestInitializer createInitializer();

    HttpRequestInitializer getInitializer();

    boolean isValid();

    /**
     * Brings the tokens up to date. Blocking; must run off the main thread.
     */
    void reload();

    void release();
}
