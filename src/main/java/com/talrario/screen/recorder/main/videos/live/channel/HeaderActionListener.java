/*
 * Bridges the header's button callbacks to ChannelActivity: subscribe taps go to onSubscribeClick
 * and donate taps to openDonate.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

class HeaderActionListener implements HeaderClickListener {
    final ChannelActivity activity;

    HeaderActionListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribeClick() {
        this.activity.onSubscribeClick();
    }

    @Override
    public void onDonateClick() {
        this.activity.openDonate();
    }
}
