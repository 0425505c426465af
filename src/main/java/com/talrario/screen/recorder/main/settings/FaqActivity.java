/*
 * Shows a help page in a WebView and keeps its own back stack of URLs. onCreate builds the start
 * URL from a language resource, creates the WebView on the application context and enables
 * JavaScript. It then loads the page and wires a JS bridge plus web and chrome clients, which read
 * this activity's package-private fields. Back presses pop urlHistory, skipping the page already
 * shown, and leave only when offline or when history runs out. onDestroy detaches and destroys the
 * WebView. trackQuestionIndex turns an index query parameter into an analytics label.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

import java.util.Set;
import java.util.Stack;

/**
 * Shows the FAQ page in a web view.
 */
public class FaqActivity extends ReportingActivity {

    /**
     * Log tag shared by FaqChromeClient and FaqJsInterface.
     */
    static final String TAG = "DuFAQActivity";

    /**
     * Created in onCreate and set to null in onDestroy. Code that runs late must expect null.
     */
    WebView webView;
    ProgressBar progressBar;
    /**
     * current URL
     */
    String currentUrl;
    /**
     * home URL
     */
    String homeUrl;

    boolean isFirstLoad;

    /**
     * Popped by popPreviousUrl on back; entries equal to currentUrl are skipped.
     */
    Stack<String> urlHistory;
    private LinearLayout webViewLayout;

    /**
     * Holds "lang=" plus the current-language resource string and forms the start URL's query.
     */
    private String langParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_faq_activity);

        initUrls();
        initTitleBar();

        // Must exist before any back press, because popPreviousUrl reads it without a null check.
        urlHistory = new Stack<>();
        webViewLayout = findViewById(R.id.durec_faq_webview_layout);
        // Built on the application context rather than this activity. It is added to the layout by
        // hand, so onDestroy must remove and destroy it.
        webView = new WebView(RecorderApplication.getAppContext());
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A weight of 1 lets the WebView take the remaining space in its LinearLayout.
        webViewParams.weight = 1.0f;
        webView.setLayoutParams(webViewParams);
        progressBar = findViewById(R.id.durec_faq_pb);
        webViewLayout.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.loadUrl(currentUrl);

        // Page scripts reach FaqJsInterface through the global name "faq", for example
        // faq.reload().
        webView.addJavascriptInterface(new FaqJsInterface(this), "faq");

        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.setWebChromeClient(new FaqChromeClient(this));
    }

    private void initUrls() {
        Resources resources = getResources();
        langParam = "lang=" + resources.getString(R.string.durec_current_language);
        // For a language string of "en", this gives ".../Question?lang=en".
        currentUrl = "https://help.example/h5/QA/Question?" + langParam;
        homeUrl = currentUrl;
    }

    private void initTitleBar() {
        TextView titleView = findViewById(R.id.durec_title);
        titleView.setText(R.string.durec_FAQ);
        View back = findViewById(R.id.durec_back);
        back.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public String getActivityAlias() {
        return "用户帮助页面";
    }

    @Override
    public void onBackPressed() {
        Logger.info(TAG, "onBackPressed,currentURL :" + currentUrl);
        // When offline, history is not consulted and the activity closes straight away.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String preUrl = popPreviousUrl();
            if (preUrl != null) {
                Logger.info(TAG, "go back, url:" + preUrl);
                webView.loadUrl(preUrl);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Recursive pop that returns null when the stack empties. For example, a stack A, B, C with
     * currentUrl C pops C, recurses and returns B, leaving A. The stack shrinks on every call, so
     * recursion ends.
     */
    private String popPreviousUrl() {
        String preUrl = null;
        if (!urlHistory.empty()) {
            preUrl = urlHistory.pop();
            Logger.info(TAG, "history pop url:" + preUrl);
            if (TextUtils.equals(currentUrl, preUrl)) {
                preUrl = popPreviousUrl();
            }
        } else {
            Logger.info(TAG, "history is empty.");
        }
        return preUrl;
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        // The null check stops a second call from touching a destroyed view. The view is stopped,
        // emptied and detached from its parent before destroy.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webViewLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the "index" query parameter and reports it one-based. For example, "...?index=2" sends
     * label "3". A non-numeric index raises NumberFormatException, which is ignored.
     * getQueryParameterNames throws UnsupportedOperationException for non-hierarchical URIs, which
     * is also ignored.
     */
    void trackQuestionIndex(String url) {
        if (url != null) {
            int questionIndex;
            Uri urlUri = Uri.parse(url);
            try {
                Set<String> keys = urlUri.getQueryParameterNames();
                Logger.info(TAG, "parameter names:" + keys);
                if (keys != null && keys.contains("index")) {
                    String strIndex = urlUri.getQueryParameter("index");
                    if (strIndex != null) {
                        questionIndex = Integer.valueOf(strIndex);
                        Logger.info(TAG, "question index:" + questionIndex);
                        trackEvent("FAQ_details", String.valueOf(questionIndex + 1));
                    }
                }
            } catch (UnsupportedOperationException ignored) {
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Every event goes under the fixed "settings_details" key, with category and action as given.
     */
    final void trackEvent(String category, String action) {
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", category, action);
    }
}
