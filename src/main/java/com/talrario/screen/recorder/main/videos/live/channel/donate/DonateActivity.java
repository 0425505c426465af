/*
 * Shows a channel's donation web page in a WebView, with a title naming the channel, back and
 * close buttons, and a progress bar. start packs the URL, channel name and alias into the Intent
 * that onCreate reads, and an empty URL closes the screen at once. DonateWebViewClient,
 * DonateChromeClient and WebJsInterface each hold this activity and use its package-visible
 * fields: progressBar for load progress, currentUrl as the last finished page, reloadUrl as the
 * page to retry, and webView itself.
 */
package com.talrario.screen.recorder.main.videos.live.channel.donate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class DonateActivity extends ReportingActivity implements View.OnClickListener {
    WebView webView;
    String currentUrl;
    String reloadUrl;
    ProgressBar progressBar;
    private LinearLayout container;
    /**
     * Default alias, overwritten in onCreate by the "activity_alias" extra, which is null if the
     * launcher did not set it.
     */
    private String activityAlias = "用户协议页";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.durec_donate_web_activity);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("url");
        // Without a URL there is nothing to show. Returning here leaves webView null, which
        // onDestroy checks for.
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        this.currentUrl = stringExtra;
        // reloadUrl starts as the initial URL. The web client later replaces it with any URL that
        // fails, so a reload from the offline page retries the failed one.
        this.reloadUrl = this.currentUrl;
        this.activityAlias = intent.getStringExtra("activity_alias");
        setChannelTitle(intent.getStringExtra("channel_name"));
        this.container = findViewById(R.id.durec_webview_layout);
        // The WebView is built in code with the application context and added to the container.
        // Weight 1 makes it fill the remaining space of the LinearLayout.
        this.webView = new WebView(RecorderApplication.getAppContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        this.webView.setLayoutParams(layoutParams);
        this.progressBar = findViewById(R.id.durec_pb);
        this.container.addView(this.webView);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(2);
        this.webView.clearHistory();
        this.webView.loadUrl(this.currentUrl);
        // The offline page reaches WebJsInterface's reload and text methods through the JavaScript
        // name "faq".
        this.webView.addJavascriptInterface(new WebJsInterface(this), "faq");
        this.webView.setWebViewClient(new DonateWebViewClient(this));
        this.webView.setWebChromeClient(new DonateChromeClient(this));
    }

    private void setChannelTitle(String channelName) {
        ((TextView) findViewById(R.id.durec_title)).setText(getString(R.string.durec_donate_to) + channelName);
        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.durec_back).setOnClickListener(this);
        findViewById(R.id.durec_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.durec_back:
                onBackPressed();
                return;
            case R.id.durec_close:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public String getActivityAlias() {
        return this.activityAlias;
    }

    @Override
    public void onBackPressed() {
        Logger.log("doweact", "onBackPressed,currentURL :" + this.currentUrl);
        // Back first walks the WebView's own history, so a multi-page payment flow is unwound page
        // by page before the screen closes.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.log("doweact", "onDestroy");
        if (this.webView != null) {
            // Loading stops and the WebView leaves the container before destroy, because Android
            // expects a WebView to be out of the view hierarchy when destroyed. Nulling the field
            // turns a repeat call into a no-op.
            this.webView.stopLoading();
            this.webView.removeAllViews();
            this.container.removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, String url, String channelName, String activityAlias) {
        Intent donateActivity = new Intent(context, DonateActivity.class);
        donateActivity.putExtra("url", url);
        donateActivity.putExtra("channel_name", channelName);
        donateActivity.putExtra("activity_alias", activityAlias);
        context.startActivity(donateActivity);
    }
}
