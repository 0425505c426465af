/*
 * Receives the deep-link lookup result, stores the link (an empty string when null) and the retry
 * count in app settings, marks the check as done, then starts the install-info report with the
 * application context.
 */
package com.talrario.screen.recorder;

import com.deeplink.sdk.client.DeepLinkFetcher;
import com.deeplink.sdk.data.DeepLinkResult;
import com.talrario.screen.recorder.config.AppSettings;

class ConfigCallback implements DeepLinkFetcher.Callback<DeepLinkResult> {

    final RecorderApplication owner;

    ConfigCallback(RecorderApplication owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DeepLinkResult responseData) {
        AppSettings.setDeepLink(responseData.getDeepLink() == null ? "" : responseData.getDeepLink());

        AppSettings.setDeepLinkRetry(responseData.getRetry());

        AppSettings.markDeepLinkChecked();

        owner.reportInstallInfo(owner.getApplicationContext());
    }
}
