/*
 * WebView client for the Twitch login page that checks each page start for a redirect to the
 * localhost URL. A redirect with access_token has the token cut from the URL, stored in the
 * activity's token store and reported to the activity's static login callback, and then the
 * activity closes. An access_denied redirect shows a permission toast and closes. Any other
 * redirect only reports and logs its error_description. The client also records load time and URLs
 * on the activity, keeps every navigation inside the WebView, swaps to the error page on load
 * errors and strips the token from logged URLs.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LoginWebViewClient extends WebViewClient {

    private static final String TAG = "TwitchLoginActivity";
    /**
     * Matched with startsWith, so any URL that begins with this prefix counts as the redirect.
     */
    private static final String DEFAULT_REDIRECT_URL = "http://localhost";

    final TwitchLoginActivity activity;

    LoginWebViewClient(TwitchLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Logger.info(TAG, "onPageStarted,load url:" + withoutToken(url));
        // Per-page state is reset on every start, before any redirect handling.
        activity.startTime = System.currentTimeMillis();
        activity.currentUrl = url;
        activity.titleReceived = false;
        activity.progressBar.setVisibility(View.VISIBLE);

        if (url.startsWith(DEFAULT_REDIRECT_URL)) {
            // loginFinished makes the token be taken only once, even if the redirect page starts
            // again.
            if (!activity.loginFinished && url.contains("access_token=")) { //登录成功
                int start = url.indexOf("access_token=");
                // A marker at the very end leaves no token, so nothing is stored or reported.
                if (start <= 0 || start + "access_token=".length() >= url.length()) {
                    Logger.info(TAG, "onPageStarted, start < 0");
                    return;
                }
                start += "access_token=".length();
                int end = url.indexOf("&", start);
                if (end < 0) {
                    activity.authUrl = url.substring(start);
                } else {
                    activity.authUrl = url.substring(start, end);
                }
                activity.tokenStore.setAccessToken(activity.authUrl);
                activity.loginFinished = true;
                // The static callback may be absent, and then the token is still stored and the
                // success still reported.
                if (TwitchLoginActivity.loginCallback != null) {
                    Logger.info(TAG, "onPageStarted, sCallback != null");
                    TwitchLoginActivity.loginCallback.onComplete();
                }

                LiveEventReporter.reportTwitchVeriSuccess();

                activity.finish();

                Logger.info(TAG, "start = " + start + "  end = " + end);

            } else if (!activity.loginSucceeded && url.contains("error=access_denied")) { //登录失败
                // Set so that a repeated denial redirect shows the toast and reports only once;
                // the next branch checks the same flag.
                activity.loginSucceeded = true;
                String appName = activity.getString(R.string.app_name);
                ToastUtils.showShort(activity.getString(R.string.durec_obtail_permission_prompt, appName, appName));
                LiveEventReporter.reportTwitchVeriFail("access_denied");
                activity.finish();
            } else if (!activity.loginSucceeded) {
                // Everything from error_description to the end of the URL is reported, including
                // any later parameters.
                int errorStart = url.indexOf("error_description=");
                if (errorStart >= 0) {
                    String error = url.substring(errorStart);
                    LiveEventReporter.reportLiveLoginFail("Twitch", error);
                    Logger.info(TAG, "login error = " + error);
                }
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loginUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info(TAG, "load url:" + withoutToken(url));
        // Every URL is loaded in this same WebView and true is returned, so the redirect also
        // passes through onPageStarted here.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        super.onReceivedError(view, errCode, description, failingUrl);
        activity.webView.setVisibility(View.GONE);
        activity.errorPage.setVisibility(View.VISIBLE);

        // Errors on the localhost redirect are not reported; only other failing URLs count as
        // login failures.
        if (!TextUtils.isEmpty(failingUrl) && !failingUrl.contains(DEFAULT_REDIRECT_URL)) {
            LiveEventReporter.reportLiveLoginFail("Twitch", description);
        }

        Logger.info(TAG, "error code:" + errCode + ",description:" + description + ",failingUrl:" + withoutToken(failingUrl));
    }

    /**
     * The URL as logged: everything from "access_token=" on is left out, so no token reaches the
     * log.
     */
    private static String withoutToken(String url) {
        return url != null && url.contains("access_token=") ? url.substring(0, url.indexOf("access_token=")) : url;
    }
}
