/*
 * Drives the in-app login web view. Each page start shows the activity's loading state and arms a
 * 30-second timer, and each finished page disarms the timer and hides loading. On page start, a
 * URL that reaches the auth handler with a code has the code stored on the activity and passed to
 * its token request. A missing code, an error parameter or a load error goes to the activity's
 * error handler instead. The timer handler and the activity are the state shared across these
 * callbacks.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class AuthWebViewClient extends WebViewClient {
    final YoutubeLoginActivity2 loginActivity;
    Handler timeoutHandler;
    /**
     * One task instance is reused for every countdown. It is posted through a handler that is
     * replaced on each start.
     */
    private Runnable timeoutRunnable = new TimeoutTask(this);

    AuthWebViewClient(YoutubeLoginActivity2 loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Any pending countdown is cleared before a new Handler, bound to the calling thread's looper,
     * posts the task. This keeps only one countdown pending at a time.
     */
    private void startTimeout() {
        cancelTimeout();
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutRunnable, 30 * 1000);
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = null;
    }

    /**
     * URLs are matched by substring, so the handler path can appear anywhere in the URL. The timer
     * is cancelled on both matches, so a redirect that has been handled cannot also time out.
     */
    private void handleRedirectUrl(String url) {
        final String tag = "ytbwla";
        if (url.contains("auth-handler.example/__/auth/handler?code=")) {
            cancelTimeout();
            Uri uri = Uri.parse(url);
            loginActivity.pendingToken = uri.getQueryParameter("code");

            if (loginActivity.pendingToken != null) {
                loginActivity.requestToken(loginActivity.pendingToken);
            } else {
                Logger.info(tag, "Failed to login...");
                ToastUtils.showShort(R.string.durec_fail_to_login_google);
                loginActivity.handleError(1008, "no_code", false);
            }
        } else if (url.contains("auth-handler.example/__/auth/handler?error=")) {
            cancelTimeout();
            Uri uri = Uri.parse(url);
            String error = uri.getQueryParameter("error");
            Logger.info(tag, "error:" + error);
            Logger.info(tag, "Failed to login...");
            ToastUtils.showShort(R.string.durec_fail_to_login_google);
            // Only the access_denied error passes true as the last argument. Every other error
            // value, including null, passes false.
            if ("access_denied".equals(error)) {
                loginActivity.handleError(1010,
                    error, true);
            } else {
                loginActivity.handleError(1010,
                    error, false);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView,
        WebResourceRequest request) {
        loginActivity.showLoading(true);
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bmp) {
        super.onPageStarted(webView, url, bmp);

        loginActivity.showLoading(true);

        // The timer restarts before the URL check so that a matching redirect cancels the
        // countdown it just started. In the other order, a handled redirect would leave a
        // countdown running.
        startTimeout();
        handleRedirectUrl(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode,
        String description, String failingUrl) {
        // This is the older overload that takes an int code. Only the description text reaches the
        // activity, always with code 1010.
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Logger.info("ytbwla", "error code:" + errorCode + ",description:" + description +
            ",failingUrl:" + failingUrl);
        loginActivity.handleError(1010, description, false);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        cancelTimeout();
        loginActivity.showLoading(false);
    }
}
