package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.videos.live.detail.SubscribeCallback;

class SubscribeStateHandler implements SubscribeCallback {
    final ChannelActivity fragment;

    SubscribeStateHandler(ChannelActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribeResult(boolean subscribed) {
        // A subscribed result counts only while a YouTube login is active. When logged out, the
        // channel always shows as not subscribed.
        this.fragment.channelInfo.subscribeState = this.fragment.isYoutubeLoggedIn() && subscribed;
        this.fragment.updateSubscribeState();
        this.fragment.loadDonateInfo();
    }

    @Override
    public void onSubscribeError() {
        // On error the channel is treated as the user's own, which ChannelHeaderView renders by
        // hiding the subscribe button.
        this.fragment.channelInfo.subscribeState = false;
        this.fragment.channelInfo.isSelf = true;
        this.fragment.updateSubscribeState();
    }
}
