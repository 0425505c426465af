/*
 * Watches the WebView in the YouTube login screen to find out when live streaming has been
 * enabled. When the mobile YouTube home page appears, it switches the view to the live dashboard
 * and turns off the owner's backEnabled flag. When a page finishes at progress 100 and its URL is
 * exactly the dashboard URL, it records the enable event, turns backEnabled back on, returns
 * RESULT_OK and closes the screen. Progress below 100 only moves the owner's progress bar.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;

class LiveDashboardChromeClient extends WebChromeClient {
    final YoutubeLoginActivity owner;

    LiveDashboardChromeClient(YoutubeLoginActivity youtubeLoginActivity) {
        this.owner = youtubeLoginActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden whatever the URL is. Only an exact string match on the
        // dashboard URL ends the screen, so a URL with a query or a trailing slash keeps it open.
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
            if (TextUtils.equals(view.getUrl(), "https://www.youtube.com/live_dashboard")) {
                Logger.info("ytbea", "progress is 100, success!!!!");
                AnalyticsReporter.getInstance();
                AnalyticsReporter.reportLabelEvent("live_details", "live_youtube_enabled", null);
                this.owner.backEnabled = true;
                this.owner.setResult(Activity.RESULT_OK);
                this.owner.finish();
                return;
            }
            return;
        }
        // Values from 0 to 99 only update the bar; the bar stays hidden once a load has reached
        // 100.
        owner.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        String url = view.getUrl();
        Logger.info("ytbea",
                "onReceivedTitle, title:"
                        + title
                        + ",\n originUrl:"
                        + view.getOriginalUrl()
                        + ",\n url:"
                        + url);
        // Both query orders of the mobile home URL are compared exactly. backEnabled stays false
        // from here until the dashboard load reaches 100.
        if (TextUtils.equals(url, "https://m.youtube.com/?client=mv-google&layout=mobile") || TextUtils.equals(url, "https://m.youtube.com/?layout=mobile&client=mv-google")) {
            owner.backEnabled = false;
            view.loadUrl("https://www.youtube.com/live_dashboard");
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The message is only logged; the default handling still decides how the alert is shown.
        Logger.info("ytbea", "alert,message:" + message);
        return super.onJsAlert(view, url, message, result);
    }
}
