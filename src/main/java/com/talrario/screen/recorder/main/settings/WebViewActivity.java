/*
 * Shows a web page whose URL, title resource, analytics alias and JavaScript flag arrive as intent
 * extras, set by the static start methods. onCreate finishes at once on an empty URL. Otherwise it
 * sets the title and back button and turns off saving form data and passwords, zoom and the cache
 * before loading the URL. getActivityAlias returns the alias taken from the extras.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screenrecorder.R;

public class WebViewActivity extends ReportingActivity {
    /**
     * Starts as the alias that startUserAgreement passes; onCreate replaces it with the extra,
     * which is null when no alias was sent.
     */
    private String pageAlias = "用户协议页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.durec_webview_activity);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // An empty or missing URL finishes the activity before any other setup, so the alias keeps
        // its default.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The title falls back to the app name string when no title extra is given.
        int titleId = intent.getIntExtra("title", R.string.app_name);
        setupTitleAndBack(titleId);
        this.pageAlias = intent.getStringExtra("activity_alias");
        boolean enableJs = intent.getBooleanExtra("enable_js", false);
        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        // 2 is WebSettings.LOAD_NO_CACHE, so each load skips cached copies.
        webSettings.setCacheMode(2);
        // JavaScript stays off unless a caller used the five-argument start with true.
        webSettings.setJavaScriptEnabled(enableJs);
        webView.loadUrl(url);
    }

    @Override
    public String getActivityAlias() {
        return this.pageAlias;
    }

    private void setupTitleAndBack(int titleId) {
        ((TextView) findViewById(R.id.durec_title)).setText(titleId);
        findViewById(R.id.durec_back).setOnClickListener(new FinishClickListener(this));
    }

    public static void start(Context context, String url, int titleId, String alias, boolean enableJs) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", titleId);
        intent.putExtra("activity_alias", alias);
        intent.putExtra("enable_js", enableJs);
        context.startActivity(intent);
    }

    /**
     * The four-argument form always starts the page with JavaScript disabled.
     */
    public static void start(Context context, String url, int titleId, String alias) {
        start(context, url, titleId, alias, false);
    }

    /**
     * Opens the bundled help page from the app assets as the user agreement.
     */
    public static void startUserAgreement(Context context) {
        start(context, "file:///android_asset/help.html", R.string.durec_about_protocol, "用户协议页");
    }

    /**
     * Opens the bundled privacy policy page from the app assets, with its own title and alias.
     */
    public static void startPrivacyPolicy(Context context) {
        start(context, "file:///android_asset/privacy-policy.html", R.string.durec_privacy_policy, "隐私权政策页");
    }
}
