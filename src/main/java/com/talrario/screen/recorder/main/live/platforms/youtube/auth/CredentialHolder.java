/*
 * Static holder that selects one credential strategy for YouTube requests and keeps it for later
 * callers. initCredential picks OAuthCredential only when both the access token and the current
 * user's refresh token are stored, and EmptyCredential otherwise, then returns the new strategy's
 * initializer. getRequestInitializer returns the already-built initializer and needs
 * initCredential to have run. reloadCredential selects again before reloading, so new tokens can
 * switch the strategy.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.google.api.client.http.HttpRequestInitializer;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;

class CredentialHolder {

    private static CredentialStrategy credentialProvider;

    public static boolean isCredentialMissing() {
        return LiveSettings.getInstance().getAccessToken() == null || LiveSettings.getInstance().getRefreshTokenFor(AppSettings.getUserId()) == null;
    }

    public static HttpRequestInitializer initCredential() {

        // Without stored tokens an empty credential is used instead of OAuth.
        if (isCredentialMissing()) {
            credentialProvider = new EmptyCredential();
        } else {
            credentialProvider = new OAuthCredential();
        }
        return credentialProvider.createInitializer();
    }

    public static HttpRequestInitializer getRequestInitializer() {

        if (credentialProvider == null) {
            // Thrown before the first initCredential call, when no strategy exists yet.
            throw new NullPointerException("Must call initCredential() first.");
        }
        return credentialProvider.getInitializer();
    }

    public static boolean hasCredential() {
        // Reports false until initCredential has run. After that it defers to the strategy's
        // isValid.
        return credentialProvider == null ? false : credentialProvider.isValid();
    }

    public static void reloadCredential() {
        CredentialHolder.initCredential();
        credentialProvider.reload();
    }

    public static void releaseCredential() {

        // Before any initCredential there is nothing to release, so the call does nothing.
        if (credentialProvider != null) {
            credentialProvider.release();
        }
    }
}
