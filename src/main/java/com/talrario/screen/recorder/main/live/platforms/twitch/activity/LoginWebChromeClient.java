/*
 * Chrome client for the Twitch login web view. It drives the activity's progress bar and records
 * page titles, which the activity's onDestroy uses to classify where an abandoned login stopped.
 * All state it writes lives in package-private fields of the activity.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrario.screen.recorder.utils.Logger;

class LoginWebChromeClient extends WebChromeClient {
    final TwitchLoginActivity activity;

    LoginWebChromeClient(TwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden rather than filled, and nothing here makes it visible again for
        // later pages.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // titleReceived gates the login and sign-up check in onDestroy, and pageTitle is compared
        // there against "Twitch".
        this.activity.titleReceived = true;
        this.activity.pageTitle = title;
        Logger.info("TwitchLoginActivity", "onReceivedTitle, title:" + title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts are only logged; the default handling decides what the page sees.
        Logger.info("TwitchLoginActivity", "alert，message:" + message);
        return super.onJsAlert(view, url, message, result);
    }
}
