package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

/**
 * Fetches channel info by id on the thread running it, then posts the result to the UI thread. A
 * null result posts nothing.
 */
class DonateInfoLoader2 implements Runnable {
    final ChannelActivity fragment;

    DonateInfoLoader2(ChannelActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BroadcastConfig info = YouTubeApi.getChannelInfo(this.fragment.channelInfo.channelId);
        if (info != null) {
            TaskRunner.runOnUiThread(new DonateInfoApplier(this, info));
        }
    }
}
