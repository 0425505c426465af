/*
 * Applies the result of a subscription lookup to the activity's channel info and redraws the
 * subscribe state.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.videos.live.detail.SubscribeCallback;

class SubscribeStateHandler implements SubscribeCallback {
    final ChannelActivity activity;

    SubscribeStateHandler(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribeResult(boolean subscribed) {
        // Counts as subscribed only with a YouTube login; a successful lookup then goes on to load
        // donate info.
        this.activity.channelInfo.subscribeState = this.activity.isYoutubeLoggedIn() && subscribed;
        this.activity.updateSubscribeState();
        this.activity.loadDonateInfo();
    }

    @Override
    public void onSubscribeError() {
        this.activity.channelInfo.subscribeState = false;
        // On error the viewer is marked as the owner, which hides the subscribe button entirely.
        this.activity.channelInfo.isSelf = true;
        this.activity.updateSubscribeState();
    }
}
