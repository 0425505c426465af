package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Keeps login navigation inside this WebView and records page and error URLs on the activity.
 */
class LoginWebViewClient extends WebViewClient {
    final YoutubeLoginActivity outer;

    LoginWebViewClient(YoutubeLoginActivity youtubeLoginActivity) {
        outer = youtubeLoginActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        Logger.info("ytbea", "onPageStarted,load url:" + str);
        // 0 is View.VISIBLE. The bar is not hidden anywhere in this client.
        outer.progressBar.setVisibility(0);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        Logger.info("ytbea", "onPageFinished,load url:" + str);
        // loginUrl holds the most recent page that finished loading.
        outer.loginUrl = str;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logger.info("ytbea", "load url:" + str);
        // Returning true after loadUrl keeps every link in this WebView instead of an external
        // browser.
        webView.loadUrl(str);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        Logger.info("ytbea", "error code:" + i + ",description:" + str + ",failingUrl:" + str2);
        // currentUrl holds the URL that failed last.
        outer.currentUrl = str2;
    }
}
