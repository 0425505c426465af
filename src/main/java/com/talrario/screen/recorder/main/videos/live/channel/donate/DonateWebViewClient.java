package com.talrario.screen.recorder.main.videos.live.channel.donate;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.utils.Logger;

class DonateWebViewClient extends WebViewClient {
    final DonateActivity activity;
    // Set when the current page load failed
    boolean hasError = false;
    // Page load success is reported only once
    boolean successReported = false;
    // Page load failure is reported only once
    private boolean failureReported = false;

    DonateWebViewClient(DonateActivity donateActivity) {
        this.activity = donateActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Logger.log("doweact", "onPageStarted,load url:" + url);
        this.hasError = false;
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // A URL containing completed=1 marks a finished payment. There is no once-only flag, so
        // every load of such a URL reports again.
        if (url != null && url.contains("completed=1")) {
            LiveAnalytics.logDonationPaySuccess();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.log("doweact", "onPageFinished,load url:" + url);
        this.activity.currentUrl = url;
        // Success counts only for an error-free page that is not the offline fallback, and at most
        // once for this client.
        if (!this.hasError && !TextUtils.equals(url, "file:///android_asset/faq/web_page_not_found.html") && !this.successReported) {
            this.successReported = true;
            LiveAnalytics.logDonatePageLoadSuccess();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Logger.log("doweact", "error code:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
        this.hasError = true;
        // Kept so the offline page's reload() can retry the URL that failed.
        this.activity.reloadUrl = failingUrl;
        // If the offline page itself failed, give up and close
        if (TextUtils.equals(failingUrl, "file:///android_asset/faq/web_page_not_found.html")) {
            this.activity.finish();
            return;
        }
        // Swaps in the bundled offline page. If that page fails too, the failing URL check above
        // closes the screen instead of looping.
        webView.loadUrl("file:///android_asset/faq/web_page_not_found.html");
        // Failure is never reported after a success, and at most once. For example, code -2 with
        // description "x" gives the label "-2_x".
        if (!this.successReported && !this.failureReported) {
            this.failureReported = true;
            LiveAnalytics.logDonatePageLoadFail(errorCode + "_" + description);
        }
    }
}
