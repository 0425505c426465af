/*
 * Runnable that copies a BroadcastConfig into the activity's channel info, with enabled going into
 * subscribeHidden and timestamp into subscribeCount. It then asks the activity to refresh the
 * subscriber count display.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;

/**
 * 更新视频当前的状态
 */
class VideoInfoUpdater implements Runnable {
    final LiveStatusTask owner;
    final BroadcastConfig video;

    VideoInfoUpdater(LiveStatusTask owner, BroadcastConfig video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void run() {
        owner.activity.liveInfo.channel.subscribeHidden = video.enabled;
        owner.activity.liveInfo.channel.subscribeCount = video.timestamp;
        owner.activity.refreshSubscriberCount();
    }
}
