package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.google.api.client.http.HttpRequestInitializer;

/**
 * Stands in while no tokens are stored: it authorizes nothing, so YouTubeApi2 builds no client
 * and reports itself unavailable until the user logs in.
 */
class EmptyCredential implements CredentialStrategy {
    @Override
    public HttpRequestInitializer createInitializer() {
        return null;
    }

    @Override
    public HttpRequestInitializer getInitializer() {
        return null;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void reload() {
        // Nothing to refresh without a refresh token.
    }

    @Override
    public void release() {
    }
}
