/*
 * Keeps the FAQ activity's state in step with its web view. A page start shows the progress bar,
 * and a finished page goes onto the activity's URL history. A load error redirects to a bundled
 * not-found page, or closes the activity if that page failed too. isFirstLoad is cleared at each
 * page start and set on error, which keeps the error page out of the history; homeUrl takes the
 * failing URL so a later reload retries it.
 */
package com.talrario.screen.recorder.main.settings;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrario.screen.recorder.utils.Logger;

class FaqWebViewClient extends WebViewClient {
    final FaqActivity faqActivity;

    FaqWebViewClient(FaqActivity faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info("DuFAQActivity", "onPageStarted,load url:" + url);
        // Cleared here so the matching onPageFinished may record the page; onReceivedError sets it
        // back to true when a load fails.
        faqActivity.isFirstLoad = false;
        faqActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info("DuFAQActivity", "onPageFinished,load url:" + url);
        faqActivity.currentUrl = url;
        // A page is pushed only if no error has set isFirstLoad since the last page start and the
        // page is not the not-found page.
        if (!faqActivity.isFirstLoad && !TextUtils.equals(url, "file:///android_asset/faq/web_page_not_found.html")) {
            Logger.info("DuFAQActivity", "add to history,url:" + url);
            faqActivity.urlHistory.push(url);
            faqActivity.trackQuestionIndex(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("DuFAQActivity", "load url:" + url);
        // Loads every link in this same web view instead of handing it to another app; returning
        // true tells WebView the load was handled here.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.info("DuFAQActivity", "error code:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
        faqActivity.isFirstLoad = true;
        faqActivity.homeUrl = failingUrl;
        // If the not-found page itself failed, the activity closes instead of loading that page
        // again.
        if (TextUtils.equals(failingUrl, "file:///android_asset/faq/web_page_not_found.html")) {
            faqActivity.finish();
        } else {
            view.loadUrl("file:///android_asset/faq/web_page_not_found.html");
        }
    }
}
