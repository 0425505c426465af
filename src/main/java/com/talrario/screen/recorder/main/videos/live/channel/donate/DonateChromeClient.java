/*
 * Feeds WebView progress back to DonateActivity's progress bar. Titles and JavaScript alerts are
 * only logged before the default handling runs.
 */
package com.talrario.screen.recorder.main.videos.live.channel.donate;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrario.screen.recorder.utils.Logger;

class DonateChromeClient extends WebChromeClient {
    final DonateActivity activity;

    DonateChromeClient(DonateActivity donateActivity) {
        this.activity = donateActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // At 100 the bar is hidden rather than filled. onPageStarted shows it again for the next
        // load.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The title is only logged, so the header keeps the channel name set in onCreate.
        super.onReceivedTitle(webView, title);
        Logger.log("doweact", "onReceivedTitle, title:" + title);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        Logger.log("doweact", "alert，message:" + message);
        // Returning the superclass result keeps the default alert handling.
        return super.onJsAlert(webView, url, message, result);
    }
}
