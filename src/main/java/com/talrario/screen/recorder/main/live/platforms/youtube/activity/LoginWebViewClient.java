/*
 * WebViewClient for YoutubeLoginActivity's login page. It shows the activity's progress bar
 * whenever a page starts and keeps every navigation inside the same WebView. It also writes back
 * to the activity the URL of the last finished page (loginUrl) and the URL of the last failed load
 * (currentUrl).
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrario.screen.recorder.utils.Logger;

class LoginWebViewClient extends WebViewClient {
    final YoutubeLoginActivity outer;

    LoginWebViewClient(YoutubeLoginActivity youtubeLoginActivity) {
        outer = youtubeLoginActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Logger.info("ytbea", "onPageStarted,load url:" + url);
        // The bar is not hidden anywhere in this client.
        outer.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.info("ytbea", "onPageFinished,load url:" + url);
        outer.loginUrl = url;
    }

    /**
     * The URL is loaded here and true is returned, so each redirect and link is logged and then
     * loaded by this same WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.info("ytbea", "load url:" + url);
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Logger.info("ytbea", "error code:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
        outer.currentUrl = failingUrl;
    }
}
