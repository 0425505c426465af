/*
 * Entry screen for a live video: it reads the video id and options from the intent, shows a
 * loading view and runs LiveInfoGenerateTask on a new thread. Results come back as empty messages
 * through sendMessage to a LiveInfoHandler on the looper of the thread running onCreate, the main
 * thread. The refresh button restarts the load through ReloadClickListener.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class LiveDetailActivity extends ReportingActivity {

    String videoId;
    String liveChatId;
    LiveVideoInfo2 liveData;
    View loadingView;
    View retryLayout;
    private View refreshButton;

    private Handler handler;
    boolean isLiving = true;
    int userIdentity;

    @Override
    public String getActivityAlias() {
        return "live-route";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("ldv2", "onCreate");
        // Parsing runs before setContentView, so a rejected intent finishes without inflating the
        // layout or starting the load.
        try {
            parseIntent();
        } catch (LiveDetailException ex) {
            Logger.info("ldv2", "parse error" + ex.getMessage());
            finish();
            return;
        }
        // The layout must come first: initViews looks up views, and loadLiveInfo
        // changes their visibility.
        setContentView(R.layout.durec_live_detail_activity2);
        initViews();
        handler = new LiveInfoHandler(this, Looper.myLooper());
        loadLiveInfo();
    }

    private void initViews() {
        loadingView = findViewById(R.id.live_loading);
        retryLayout = findViewById(R.id.live_retry_layout);
        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Also used for retries: each call shows the loading view, hides the retry layout and starts a
     * fresh thread.
     */
    final void loadLiveInfo() {
        loadingView.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        new Thread(new LiveInfoGenerateTask(this)).start();
    }

    /**
     * Does nothing while handler is null, which is the case when onCreate returned early after a
     * parse error.
     */
    final void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private void parseIntent() throws LiveDetailException {
        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        if (TextUtils.isEmpty(videoId)) {
            throw new LiveDetailException("video Id is empty");
        }
        // Missing extras fall back to isLiving true and userIdentity 200, and liveChatId may stay
        // null.
        isLiving = intent.getBooleanExtra("isLiving", true);
        liveChatId = intent.getStringExtra("liveChatId");
        userIdentity = intent.getIntExtra("userIdentity", 200);
    }
}
