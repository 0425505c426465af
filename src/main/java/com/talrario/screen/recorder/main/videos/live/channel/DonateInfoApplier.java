package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;

/**
 * Runs on the UI thread with the config from DonateInfoLoader2, then redraws the subscribe state
 * through ChannelActivity.
 */
class DonateInfoApplier implements Runnable {
    final BroadcastConfig donateInfo;
    final DonateInfoLoader2 loader;

    DonateInfoApplier(DonateInfoLoader2 loader, BroadcastConfig donateInfo) {
        this.loader = loader;
        this.donateInfo = donateInfo;
    }

    @Override
    public void run() {
        // When logged out, subscribeState is forced false before redrawing, as in
        // SubscribeStateHandler.
        if (!this.loader.fragment.isYoutubeLoggedIn()) {
            this.loader.fragment.channelInfo.subscribeState = false;
        }
        this.loader.fragment.channelInfo.subscribeHidden = this.donateInfo.enabled;
        this.loader.fragment.channelInfo.subscribeCount = this.donateInfo.timestamp;
        this.loader.fragment.updateSubscribeState();
    }
}
