/*
 * Chrome client for the FAQ WebView. It shows load progress on the activity's progress bar and
 * logs page titles and JavaScript alerts under FaqActivity.TAG. Alerts still fall through to the
 * default handling.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrario.screen.recorder.utils.Logger;

class FaqChromeClient extends WebChromeClient {

    final FaqActivity faqActivity;

    FaqChromeClient(FaqActivity faqActivity) {
        this.faqActivity = faqActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden instead of filled. Below 100 only the value is set and
        // visibility is left unchanged.
        if (newProgress == 100) {
            faqActivity.progressBar.setVisibility(View.GONE);
        } else {
            faqActivity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.info(FaqActivity.TAG, "onReceivedTitle, title:" + title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.info(FaqActivity.TAG, "alert，message:" + message);
        return super.onJsAlert(view, url, message, result);
    }
}
