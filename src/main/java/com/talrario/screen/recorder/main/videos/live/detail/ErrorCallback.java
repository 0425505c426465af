/*
 * Share listener used when the video is shared: a completed share logs the chosen app to
 * LiveAnalytics, while the target argument and cancellations are ignored.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

/**
 * 分享视频时使用
 */
class ErrorCallback implements ShareListener {

    final LiveDetailActivity2 activity;

    ErrorCallback(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onShared(String app, String target) {
        LiveAnalytics.logVideoShare(app);
    }

    @Override
    public void onCancel() {
        //NO OP
    }
}
