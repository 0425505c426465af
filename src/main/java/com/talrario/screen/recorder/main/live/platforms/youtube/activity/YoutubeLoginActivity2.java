package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeRequestUrl;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.CloseDialogReceivers;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.Arrays;

/**
 * Web login for YouTube: the Google consent page runs in a WebView, the code it redirects with is
 * traded for tokens (AuthTokenCallback), the ID token is verified (IdTokenCallback), and the
 * tokens are stored before the static callback hears of the outcome.
 */
public class YoutubeLoginActivity2 extends BaseReceiverActivity {
    static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    static final String REDIRECT_URI = "https://auth-handler.example/__/auth/handler";

    private static LoadListener callback;

    WebView webView;
    private LinearLayout webViewContainer;
    private ProgressBar progressBar;
    private String loginUrl;
    /**
     * The page the login was on when it timed out; reload() goes back there.
     */
    String fallbackUrl;
    /**
     * The authorization code from the redirect.
     */
    String pendingToken;
    /**
     * The ID token from the token response.
     */
    String pendingCode;
    /**
     * The access token from the token response.
     */
    String accountId;
    /**
     * The refresh token from the token response.
     */
    String accountName;
    /**
     * Seconds until the access token expires.
     */
    long timestamp;
    private boolean done;

    public static void start(Context context, LoadListener callback) {
        // Static, so only the latest caller is notified. clearCallback() clears it.
        YoutubeLoginActivity2.callback = callback;
        Intent intent = new Intent(context, YoutubeLoginActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void clearCallback() {
        callback = null;
    }

    /**
     * Throws e as it is, whether checked or not.
     */
    @SuppressWarnings("unchecked")
    static <E extends Exception> E rethrow(Exception e) throws E {
        throw (E) e;
    }

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    public String getActivityAlias() {
        return "ytbwla";
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_faq_activity);
        ((TextView) findViewById(R.id.durec_title)).setText(R.string.durec_youtube_web_login_title);
        findViewById(R.id.durec_back).setOnClickListener(v -> handleError(1009, "UserCancel", true));
        progressBar = findViewById(R.id.durec_faq_pb);
        progressBar.setIndeterminate(true);
        webViewContainer = findViewById(R.id.durec_faq_webview_layout);
        webView = new WebView(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        webView.setLayoutParams(params);
        webViewContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new JsBridge(this), "android");
        webView.setWebViewClient(new AuthWebViewClient(this));
        // The consent page is shown every time, so a previous Google session cannot pick the
        // account silently.
        CookieManager.getInstance().removeAllCookies(null);
        loginUrl = new GoogleAuthorizationCodeRequestUrl(CLIENT_ID, REDIRECT_URI,
                Arrays.asList("https://www.googleapis.com/auth/youtube",
                        "https://www.googleapis.com/auth/youtube.force-ssl", "openid", "email"))
                .setAccessType("offline")
                .set("prompt", "consent select_account")
                .build();
        webView.loadUrl(loginUrl);
        CloseDialogReceivers.register(this, "YoutubeLoginActivity2", new HomeKeyCancelListener(this));
    }

    final void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Trades the authorization code for tokens; AuthTokenCallback gets the response.
     */
    final void requestToken(String code) {
        new TokenRequestTask().execute(new AuthTokenCallback(this), code);
    }

    /**
     * Verifies the ID token; IdTokenCallback gets the verified token and stores the login.
     */
    final void fetchProfile(String idToken) {
        new TokenVerifyTask(this).execute(new IdTokenCallback(this), idToken);
    }

    /**
     * Loads the page again, from where a timeout stopped it if that is known. Safe to call from
     * any thread.
     */
    final void reload() {
        runOnUiThread(() -> {
            if (webView != null) {
                webView.loadUrl(fallbackUrl != null ? fallbackUrl : loginUrl);
            }
        });
    }

    /**
     * Ends the login as a success once the tokens are stored.
     */
    final void exitLogin() {
        if (done) {
            return;
        }
        done = true;
        LiveEventReporter.reportLiveLoginSuccess("YouTube");
        if (callback != null) {
            callback.onComplete();
        }
        finish();
    }

    /**
     * Ends the login as a failure with the code given to the callback. userAction marks a failure
     * the user chose (cancel, access denied, a code used twice); every other one shows a toast.
     */
    final void handleError(int code, String reason, boolean userAction) {
        if (done) {
            return;
        }
        done = true;
        Logger.info("ytbwla", "login failed:" + code + " " + reason);
        LiveEventReporter.reportLiveLoginFail("YouTube", reason);
        if (!userAction) {
            ToastUtils.showShort(R.string.durec_youtube_login_error);
        }
        if (callback != null) {
            callback.onProgress(code);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        handleError(1009, "UserCancel", true);
    }

    @Override
    protected void onDestroy() {
        CloseDialogReceivers.unregister(this, "YoutubeLoginActivity2");
        if (webView != null) {
            webView.stopLoading();
            webViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
