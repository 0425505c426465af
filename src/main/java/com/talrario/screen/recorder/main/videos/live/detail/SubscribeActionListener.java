/*
 * Finishes a subscribe toggle after the login check. On completion it calls doSubscribe with the
 * stored id. On progress it shows a login toast for codes 1001 or 1005, then reports the failed
 * action to the activity.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class SubscribeActionListener implements LoadListener {
    final LiveDetailActivity2 activity;
    final String videoId;

    SubscribeActionListener(LiveDetailActivity2 activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void onComplete() {
        this.activity.doSubscribe(this.videoId);
    }

    @Override
    public void onProgress(int code) {
        Logger.info("lda", "添加删除订阅失败，登录失败");
        if (code == 1001 || code == 1005) {
            ToastUtils.showShort(R.string.durec_need_log_in_to_subscribe);
        }

        // The current subscribed flag decides which failure is reported: unsubscribe when
        // subscribed, subscribe otherwise.
        if (this.activity.subscribed) {
            this.activity.onUnsubscribeFailed(true);
        } else {
            this.activity.onSubscribeFailed(false, true);
        }

    }
}
