/*
 * Runnable that subscribes to a YouTube channel through YouTubeApi2 and reports the outcome
 * through SubscriptionManager's broadcast methods, passing the channel id and request id through.
 * A returned Subscription is stored on the manager before the subscribed broadcast goes out.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.google.api.services.youtube.model.Subscription;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.utils.Logger;

class SubscribeTask implements Runnable {

    final SubscriptionManager manager;
    private String channelId;
    private String requestId;

    SubscribeTask(SubscriptionManager manager, String channelId, String requestId) {
        this.manager = manager;
        this.channelId = channelId;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            Logger.info("SubscribeManager", "开始订阅请求 " + channelId);
            Subscription subscription = YouTubeApi2.subscribeToChannel(channelId);
            // A null result counts as failure even though no exception was thrown.
            if (subscription != null) {
                Logger.info("SubscribeManager", "订阅成功");
                manager.subscription = subscription;
                manager.broadcastSubscribed(channelId, requestId);
            } else {
                Logger.info("SubscribeManager", "订阅失败");
                manager.broadcastSubscribeResult(channelId, false, requestId);
            }
        } catch (Exception ex) {
            String error = ex.getMessage();
            Logger.info("SubscribeManager", "订阅失败:" + error);
            // An error message containing both "400" and "own channel" is reported with true; a
            // null message or any other error reports false.
            if (error != null && error.contains("400") && error.contains("own channel")) {
                manager.broadcastSubscribeResult(channelId, true, requestId);//订阅自己
            } else {
                manager.broadcastSubscribeResult(channelId, false, requestId);
            }
        }
    }
}
