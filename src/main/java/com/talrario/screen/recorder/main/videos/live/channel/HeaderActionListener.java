package com.talrario.screen.recorder.main.videos.live.channel;

/**
 * Forwards ChannelHeaderView button taps to the matching ChannelActivity actions.
 */
class HeaderActionListener implements HeaderClickListener {
    final ChannelActivity fragment;

    HeaderActionListener(ChannelActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribeClick() {
        this.fragment.onSubscribeClick();
    }

    @Override
    public void onDonateClick() {
        this.fragment.openDonate();
    }
}
