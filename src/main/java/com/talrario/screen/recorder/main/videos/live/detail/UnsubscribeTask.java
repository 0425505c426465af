/*
 * Runnable that removes the channel subscription through YouTubeApi2 and broadcasts the outcome
 * through SubscriptionManager, passing the request id and source through unchanged.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.utils.Logger;

class UnsubscribeTask implements Runnable {

    final SubscriptionManager manager;
    private String channelId;
    private String requestId;
    private String source;

    UnsubscribeTask(SubscriptionManager manager, String channelId, String requestId, String source) {
        this.manager = manager;
        this.channelId = channelId;
        this.requestId = requestId;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            Logger.info("SubscribeManager", "开始删除订阅 " + channelId);
            YouTubeApi2.unsubscribe(channelId);
            Logger.info("SubscribeManager", "删除订阅成功");
            // The stored subscription is cleared before the broadcast goes out; if unsubscribe
            // throws, it is kept and only the failure broadcast is sent.
            manager.subscription = null;
            //发送广播
            manager.broadcastUnsubscribed(requestId, source);
        } catch (Exception ex) {
            Logger.info("SubscribeManager", "删除订阅失败:" + ex.getMessage());
            manager.broadcastUnsubscribeFailed(requestId, source);
        }
    }
}
