/*
 * Acts on a subscription check for one channel. If already subscribed, it broadcasts that;
 * otherwise it starts a SubscribeTask on a new thread. On error it broadcasts a result with true.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.utils.Logger;

class SubscribeCheckCallback implements SubscribeCallback {
    final SubscriptionManager manager;
    final String channelId;
    final String channelName;

    SubscribeCheckCallback(SubscriptionManager manager, String channelId, String channelName) {
        this.manager = manager;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    public void onSubscribeResult(boolean subscribed) {
        Logger.info("SubscribeManager", "本地检查该频道订阅状态:" + subscribed);
        if (subscribed) {
            this.manager.broadcastSubscribed(this.channelId, this.channelName);
        } else {
            (new Thread(new SubscribeTask(this.manager, this.channelId, this.channelName))).start();
        }

    }

    @Override
    public void onSubscribeError() {
        // The error path broadcasts directly with true and starts no task.
        this.manager.broadcastSubscribeResult(this.channelId, true, this.channelName);
    }
}
