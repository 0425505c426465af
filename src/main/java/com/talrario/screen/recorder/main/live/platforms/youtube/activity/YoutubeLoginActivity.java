/*
 * Shows the YouTube sign-in page, whose next parameter leads to the live streaming signup path, in
 * a WebView created in code. onCreate sets the URL first, then builds and adds the WebView. It
 * enables JavaScript, wide viewport, overview mode and zoom controls, and hands page and chrome
 * events to LoginWebViewClient and LiveDashboardChromeClient, which both receive this activity.
 * The backEnabled flag gates the system back press, and onDestroy tears the WebView down.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class YoutubeLoginActivity extends BaseReceiverActivity {
    private LinearLayout webViewContainer;
    private WebView webView;
    /**
     * Assigned in initLoginUrl, which onCreate must call before loadUrl.
     */
    String loginUrl;
    /**
     * Starts equal to loginUrl.
     */
    String currentUrl;
    ProgressBar progressBar;
    /**
     * While false, the system back press is swallowed. The title bar back button uses its own
     * listener and is not affected by this flag.
     */
    boolean backEnabled = true;

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_faq_activity);
        initLoginUrl();
        initTitleBar();
        webViewContainer = findViewById(R.id.durec_faq_webview_layout);
        webView = new WebView(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the WebView fill the space left in the container LinearLayout.
        params.weight = 1;
        webView.setLayoutParams(params);
        progressBar = findViewById(R.id.durec_faq_pb);
        webViewContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(loginUrl);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LiveDashboardChromeClient(this));
    }

    private void initLoginUrl() {
        loginUrl = "https://www.youtube.com/signin?action_prompt_identity=true&next=%2Flive_streaming_signup&app=desktop";
        currentUrl = loginUrl;
    }

    private void initTitleBar() {
        TextView titleTextView = findViewById(R.id.durec_title);
        titleTextView.setText(R.string.durec_youtube_web_login_title);
        findViewById(R.id.durec_back).setOnClickListener(new LoginBackClickListener(this));
    }

    @Override
    public String getActivityAlias() {
        return "YouTubeLiveEnabledUI";
    }

    @Override
    public void onBackPressed() {
        Logger.info("ytbea", "onBackPressed,currentURL :" + loginUrl);
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info("ytbea", "onDestroy");
        if (webView != null) {
            // Stops loading and detaches the view before destroying it. Setting the reference to
            // null afterwards makes the null check skip this block on any later call.
            webView.stopLoading();
            webViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
