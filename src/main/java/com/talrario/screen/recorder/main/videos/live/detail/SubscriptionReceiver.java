/*
 * Broadcast receiver that keeps LiveDetailActivity2's subscribe and comment controls in step with
 * login changes, subscribe results and unsubscribe results. Subscription results are acted on only
 * when their channel id matches the channel of the live video shown. The boolean handed to the
 * result methods tells whether the request code equals "lda", not whether the call worked.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

/**
 * 登录/订阅/取消订阅广播接收
 */
class SubscriptionReceiver extends BroadcastReceiver {

    final LiveDetailActivity2 activity;

    SubscriptionReceiver(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "action_youtube_login")) {
            boolean login = intent.getBooleanExtra("extra_youtube_login", false);
            // Login changes are ignored until the subscribe button and player view exist, and
            // while subscribing is set.
            if (activity.subscribeButton != null && activity.playerView != null && !activity.subscribing) {
                if (login) {
                    // After login the retry counter restarts, and the subscribe state, subscriber
                    // count and related channel are fetched again.
                    activity.retryCount = 0;
                    activity.loadSubscribeState();
                    activity.loadSubscriberCount();
                    activity.loadRelatedChannel();
                } else {
                    if (activity.subscribeHelper != null) {
                        activity.subscribeHelper.cancel();
                    }
                    activity.subscribed = false;
                    activity.subscribeButton.setEnabled(true);
                    activity.subscribeButton.setVisibility(View.VISIBLE);
                    activity.updateSubscribeButton();
                    // After logout, TYPE_NULL takes the comment field out of normal text input,
                    // and the player's comment box is disabled.
                    activity.commentEditText.setInputType(InputType.TYPE_NULL);
                    activity.playerView.setCommentEditViewEnabled(false);
                }
            }
        } else if (TextUtils.equals(action, "action_subscribe_channel")) {
            String id = intent.getStringExtra("extra_channel_id");
            if (TextUtils.equals(id, activity.liveInfo.channel.channelId)) {
                boolean success = TextUtils.equals(intent.getStringExtra("extra_request_code"), "lda");
                // A missing state defaults to 2 and is reported as a failure with false; values
                // other than 0, 1 and 2 are ignored.
                int state = intent.getIntExtra("extra_subscribe_state", 2);
                if (state == 1) {
                    //订阅成功
                    activity.onSubscribeSuccess(success);
                } else if (state == 0) {
                    //提示错误信息
                    activity.onSubscribeFailed(true, success);
                } else if (state == 2) {
                    activity.onSubscribeFailed(false, success);
                }
            }
        } else if (TextUtils.equals(action, "action_un_subscribe_channel")) {
            String id = intent.getStringExtra("extra_channel_id");
            if (TextUtils.equals(id, activity.liveInfo.channel.channelId)) {
                boolean success = TextUtils.equals(intent.getStringExtra("extra_request_code"), "lda");
                // A missing state also means 2 and a failure here, while state 0 and other values
                // are dropped.
                int state = intent.getIntExtra("extra_un_subscribe_state", 2);
                if (state == 1) {
                    //取消订阅成功
                    activity.onUnsubscribeSuccess(success);
                } else if (state == 2) {
                    //提示错误信息
                    activity.onUnsubscribeFailed(success);
                }
            }
        }
    }
}
