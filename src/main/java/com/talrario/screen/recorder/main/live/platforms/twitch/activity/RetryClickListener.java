/*
 * Retry button handler for the login screen: hides the error page, shows the web view again and
 * reloads the login URL.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TwitchLoginActivity activity;

    RetryClickListener(TwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorPage.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        // Loading about:blank first replaces the failed page before the login URL is requested.
        activity.webView.loadUrl("about:blank");
        activity.webView.loadUrl(activity.loginUrl);
    }
}
