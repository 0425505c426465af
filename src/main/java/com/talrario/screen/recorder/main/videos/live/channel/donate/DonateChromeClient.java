package com.talrario.screen.recorder.main.videos.live.channel.donate;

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
    public void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden (8 is View.GONE) rather than filled. onPageStarted shows it
        // again (0 is View.VISIBLE) for the next load.
        if (i == 100) {
            this.activity.progressBar.setVisibility(8);
        } else {
            this.activity.progressBar.setProgress(i);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        Logger.log("doweact", "onReceivedTitle, title:" + str);
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        Logger.log("doweact", "alert，message:" + str2);
        // Only logs the message; the default alert handling and its return value are kept.
        return super.onJsAlert(webView, str, str2, jsResult);
    }
}
