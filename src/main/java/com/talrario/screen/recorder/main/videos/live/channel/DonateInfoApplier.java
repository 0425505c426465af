/*
 * Copies two fields from a BroadcastConfig into the activity's channel info and redraws the
 * subscribe state. The field names stand as they are: enabled sets subscribeHidden and timestamp
 * sets subscribeCount.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;

/**
 * Runs on the UI thread with the config from ChannelInfoLoader, then redraws the subscribe state
 * through ChannelActivity.
 */
class DonateInfoApplier implements Runnable {
    final BroadcastConfig donateInfo;
    final ChannelInfoLoader loader;

    DonateInfoApplier(ChannelInfoLoader loader, BroadcastConfig donateInfo) {
        this.loader = loader;
        this.donateInfo = donateInfo;
    }

    @Override
    public void run() {
        // Without a YouTube login, the subscribed flag is cleared before the redraw.
        if (!this.loader.activity.isYoutubeLoggedIn()) {
            this.loader.activity.channelInfo.subscribeState = false;
        }
        this.loader.activity.channelInfo.subscribeHidden = this.donateInfo.enabled;
        this.loader.activity.channelInfo.subscribeCount = this.donateInfo.timestamp;
        this.loader.activity.updateSubscribeState();
    }
}
