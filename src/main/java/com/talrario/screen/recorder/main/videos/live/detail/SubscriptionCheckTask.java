/*
 * Checks whether the user is subscribed to a channel and passes the answer to the callback through
 * manager.notifySubscribeResult. The manager's own-channel check counts as subscribed without a
 * request. Otherwise YouTubeApi2.listSubscriptions is queried, and a non-empty list stores its
 * first entry on the manager.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.google.api.services.youtube.model.Subscription;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.util.List;

class SubscriptionCheckTask implements Runnable {
    final SubscriptionManager manager;
    private String channelId;
    private SubscribeCallback callback;

    SubscriptionCheckTask(SubscriptionManager manager, String channelId, SubscribeCallback callback) {
        this.manager = manager;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.manager.isOwnChannel(this.channelId)) {
            Logger.info("SubscribeManager", "本地检查已经订阅");
            this.manager.notifySubscribeResult(this.callback, true, false);
        } else {
            Logger.info("SubscribeManager", "开始网络检查是否订阅");
            try {
                List<Subscription> subscriptions = YouTubeApi2.listSubscriptions(this.channelId);
                // A null or empty list and an IOException both report false, so to the callback a
                // failed request looks the same as not subscribed.
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    Logger.info("SubscribeManager", "检查是否已经订阅成功:true");
                    // Set before notifying, so it is already in place when the result is passed
                    // on.
                    this.manager.subscription = subscriptions.get(0);
                    this.manager.notifySubscribeResult(this.callback, true, false);
                } else {
                    Logger.info("SubscribeManager", "检查是否已经订阅成功:false");
                    this.manager.notifySubscribeResult(this.callback, false, false);
                }
            } catch (IOException e) {
                Logger.info("SubscribeManager", "检查是否订阅失败:", e);
                this.manager.notifySubscribeResult(this.callback, false, false);
            }
        }

    }
}
