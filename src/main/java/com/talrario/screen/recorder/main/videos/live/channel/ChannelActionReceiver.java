/*
 * Routes app broadcasts into ChannelActivity. YouTube login changes either reload the channel and
 * its subscription or reset the viewer to a non-owner, non-subscriber. Subscribe and unsubscribe
 * results are forwarded only when they name the channel on screen. Every branch reads and writes
 * the activity's fields directly, so channelInfo must be set before any broadcast arrives.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ChannelActionReceiver extends BroadcastReceiver {
    final ChannelActivity activity;

    ChannelActionReceiver(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("action_youtube_login".equals(action)) {
            // Login changes are ignored entirely while the activity's subscribing flag is set.
            if (!this.activity.subscribing) {
                if (intent.getBooleanExtra("extra_youtube_login", false)) {
                    this.activity.loadChannelDetail();
                    this.activity.loadSubscribeStatus();
                } else {
                    if (this.activity.channelHelper != null) {
                        this.activity.channelHelper.cancel();
                    }
                    this.activity.channelInfo.isSelf = false;
                    this.activity.channelInfo.subscribeState = false;
                    this.activity.refreshSubscribeButton();
                    this.activity.channelInfoView.updateSubscription(this.activity.channelInfo);
                }
            }
        } else if (TextUtils.equals(action, "action_subscribe_channel")) {
            // Results for other channels are dropped by comparing channel ids.
            if (TextUtils.equals(intent.getStringExtra("extra_channel_id"), this.activity.channelInfo.channelId)) {
                // isChVia is true only when the request code is exactly "chvia"; it is passed on
                // as a flag to every handler.
                boolean isChVia = TextUtils.equals(intent.getStringExtra("extra_request_code"), "chvia");
                // A missing state defaults to 2 and reports not subscribed. Code 1 is success, 0
                // reports subscribed true, and other codes are ignored.
                int code = intent.getIntExtra("extra_subscribe_state", 2);
                if (code == 1) {
                    this.activity.onSubscribeSuccess(isChVia);
                } else if (code == 0) {
                    this.activity.onSubscribeResult(true, isChVia);
                } else if (code == 2) {
                    this.activity.onSubscribeResult(false, isChVia);
                }
            }
        } else if (TextUtils.equals(action, "action_un_subscribe_channel") && TextUtils.equals(intent.getStringExtra("extra_channel_id"), this.activity.channelInfo.channelId)) {
            boolean isChVia = TextUtils.equals(intent.getStringExtra("extra_request_code"), "chvia");
            // This uses the same default of 2, so a missing state counts as failure; codes other
            // than 1 and 2 do nothing.
            int code = intent.getIntExtra("extra_un_subscribe_state", 2);
            if (code == 1) {
                this.activity.onUnsubscribeSuccess(isChVia);
            } else if (code == 2) {
                this.activity.onSubscribeFailed(isChVia);
            }
        }
    }
}
