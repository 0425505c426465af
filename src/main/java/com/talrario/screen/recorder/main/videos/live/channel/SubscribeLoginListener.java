/*
 * Login callback for the channel screen's subscribe click. A completed login goes straight on to
 * toggleSubscribe, while onProgress is treated as a failed login and routed to the failure handler
 * for the attempted action.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class SubscribeLoginListener implements LoadListener {
    final ChannelActivity channelActivity;

    SubscribeLoginListener(ChannelActivity channelActivity) {
        this.channelActivity = channelActivity;
    }

    @Override
    public void onComplete() {
        channelActivity.toggleSubscribe();
    }

    @Override
    public void onProgress(int errorCode) {
        Logger.info("chvia", "添加删除订阅失败，登录失败");
        // Only the codes 1001 and 1005 add the login-needed toast.
        if (errorCode == 1001 || errorCode == 1005) {
            com.talrario.screen.recorder.ui.ToastUtils.showShort(R.string.durec_need_log_in_to_subscribe);
        }

        // A subscribed channel means the user was unsubscribing, so the unsubscribe-failure path
        // runs. Both paths clear subscribing through updateSubscribeState.
        if (channelActivity.channelInfo.subscribeState) {
            channelActivity.onSubscribeFailed(true);
        } else {
            channelActivity.onSubscribeResult(false, true);
        }
    }
}
