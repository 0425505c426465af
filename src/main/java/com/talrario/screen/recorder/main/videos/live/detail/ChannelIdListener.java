/*
 * Receives the user's channel lookup and picks the next subscription step for one target channel.
 * A matching id ends the check at once. Any other result starts a SubscriptionCheckTask on a new
 * thread. Completion without a result, or an error, reports false, false to the same callback.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;
import com.talrario.screen.recorder.utils.Logger;

class ChannelIdListener implements AuthListener {

    final String channelId;

    final SubscribeCallback callback;

    final SubscriptionManager manager;

    ChannelIdListener(SubscriptionManager manager, String channelId, SubscribeCallback callback) {
        this.manager = manager;
        this.channelId = channelId;
        this.callback = callback;
    }

    public void onResult(LiveStreamInfo info) {
        // The text from getUrl is what gets compared with the target channelId.
        String userChannelId = info.getUrl();
        if (this.manager.isSameText(this.channelId, userChannelId)) {
            Logger.info("SubscribeManager", "当前用户channelId与订阅channelId一致，为主播本人");
            this.manager.notifySubscribeResult(this.callback, false, true);
            return;
        }
        // The follow-up check runs on its own thread and reports through the same manager and
        // callback.
        new Thread(new SubscriptionCheckTask(this.manager, this.channelId, this.callback)).start();
    }

    public void onCompleted() {
        Logger.info("SubscribeManager", "获取用户channelId失败:");
        this.manager.notifySubscribeResult(this.callback, false, false);
    }

    public void onError(Exception ex) {
        Logger.info("SubscribeManager", "获取用户channelId失败:", ex);
        this.manager.notifySubscribeResult(this.callback, false, false);
    }
}
