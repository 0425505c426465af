/*
 * Hosts a web view that takes the user through Twitch's OAuth token flow, starting from an
 * authorize URL built from a fixed scope list. start stores a static LoadListener and finish
 * clears it. The web view clients and RetryClickListener share state through package-private
 * fields such as pageTitle, titleReceived and loginUrl. On destroy, if no token was obtained, it
 * reports how far the user got and shows a login-needed toast.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class TwitchLoginActivity extends BaseReceiverActivity {
    /**
     * The order here is the order the scopes take in the authorize URL's scope parameter.
     */
    private static String[] scopes = new String[]{"channel_editor", "channel_read", "chat_login", "user_read"};
    /**
     * Static, so it outlives any one activity instance; a second start replaces the previous
     * listener.
     */
    static LoadListener loginCallback;
    private LinearLayout webContainer;
    private long endTime;
    String loginUrl;
    String currentUrl;
    ProgressBar progressBar;
    WebView webView;
    boolean loginFinished = false;
    boolean titleReceived;

    String pageTitle;
    boolean loginSucceeded = false;
    /**
     * Token holder registered with LiveStreamManager in onCreate; onDestroy checks its access
     * token to decide whether the login was abandoned.
     */
    TwitchSettings tokenStore;
    View errorPage;
    private View retryButton;
    String authUrl;
    long startTime;

    @Override
    protected String getQuitAffinity() {
        return "twitch";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_twitch_login_activity);
        // loginUrl must be built before the web view loads it further down.
        buildLoginUrl();
        tokenStore = new TwitchSettings();
        // The fresh token store is handed to the stream manager before any page loads.
        LiveStreamManager.getInstance(this).setLiveInfo(tokenStore);
        webContainer = findViewById(R.id.durec_twitch_webview_layout);
        webView = new WebView(this);
        // -1 is MATCH_PARENT for both width and height, and weight 1 lets the view take the
        // container's free space.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, -1);
        linearParams.weight = 1.0f;
        webView.setLayoutParams(linearParams);
        progressBar = findViewById(R.id.durec_twitch_pb);
        webContainer.addView(webView);
        WebSettings webSetting = webView.getSettings();
        // JavaScript and script-opened windows are enabled for the login pages.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(this.loginUrl);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginWebChromeClient(this));
        // The error page and retry button are looked up here; RetryClickListener hides that page
        // and reloads loginUrl.
        errorPage = findViewById(R.id.durec_twitch_webview_errorpage);
        retryButton = findViewById(R.id.durec_twitch_webview_errorpage_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    private void buildLoginUrl() {
        loginUrl = "https://api.twitch.tv/kraken/oauth2/authorize?response_type=token&client_id=YOUR_TWITCH_CLIENT_ID&redirect_uri=http://localhost&scope=" +
                buildScopes();
        Logger.info("TwitchLoginActivity", "onBackPressed,currentURL :" + loginUrl);
    }

    // Joins the OAuth scopes with '+'
    private String buildScopes() {
        StringBuilder scopeBuffer = new StringBuilder();
        // For example, the four scopes give channel_editor+channel_read+chat_login+user_read; the
        // separator is added before every element except the first.
        for (int i = 0; i < scopes.length; i++) {
            if (i >= 1) {
                scopeBuffer.append("+");
            }
            scopeBuffer.append(scopes[i]);
        }
        return scopeBuffer.toString();

    }

    @Override
    public String getActivityAlias() {
        return "Twitch 登录界面";
    }

    /**
     * The listener is kept in a static field until the launched activity finishes.
     */
    public static void start(Context cx, LoadListener listener) {
        loginCallback = listener;
        Intent i = new Intent(cx, TwitchLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when cx is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cx.startActivity(i);
    }

    public static void clearCallback() {
        loginCallback = null;
    }

    @Override
    public void finish() {
        // The callback is dropped on every finish, whether or not login succeeded.
        clearCallback();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Logger.info("TwitchLoginActivity", "onDestroy");
        // The web view is detached from its container and destroyed before the abandonment check,
        // which reads only fields.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            this.webContainer.removeView(this.webView);
            webView.destroy();
            webView = null;
        }
        // Login abandoned without a token: report at which step the user left
        if (!loginSucceeded && TextUtils.isEmpty(tokenStore.getAccessToken())) {
            this.endTime = System.currentTimeMillis();
            String quit = "cancel ";
            // With no recorded URL, the reason stays "cancel ".
            if (!TextUtils.isEmpty(currentUrl)) {
                // Login and sign-up pages are told apart only after a title has arrived.
                if (titleReceived) {
                    if (currentUrl.contains("https://passport.twitch.tv/sessions/new")) {
                        quit = quit + "Login";
                    } else if (currentUrl.contains("https://passport.twitch.tv/signup")) {
                        quit = quit + "signUp";
                    }
                }

                // && binds tighter than ||, so the authenticate URL alone adds "auth", while the
                // response_type=token URL adds it only when the page title is "Twitch", giving for
                // example "cancel auth".
                if (currentUrl.contains("https://api.twitch.tv/kraken/oauth2/authorize?action=authenticate") || currentUrl.contains("https://api.twitch.tv/kraken/oauth2/authorize?response_type=token") && "Twitch".equals(pageTitle)) {
                    quit = quit + "auth";
                }
            }
            // endTime is in milliseconds from currentTimeMillis, and startTime is subtracted from
            // it.
            LiveEventReporter.reportLiveLoginFail("Twitch", quit + ", cost : " + (endTime - startTime));
            // The same reason and cost are logged as were reported.
            Logger.info("TwitchLoginActivity", "onDestroy  " + quit + ", cost : " + (endTime - startTime));
            // The toast asking the user to log in is shown only on this abandoned path.
            ToastUtils.showShort(R.string.durec_need_login_twitch);
        }
        super.onDestroy();
    }
}
