package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

/**
 * Fetches channel info by id on the thread running it, then posts the result to the UI thread. A
 * null result posts nothing.
 */
class ChannelInfoLoader implements Runnable {
    final ChannelActivity activity;

    ChannelInfoLoader(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BroadcastConfig info = YouTubeApi.getChannelInfo(this.activity.channelInfo.channelId);
        if (info != null) {
            TaskRunner.runOnUiThread(new DonateInfoApplier(this, info));
        }
    }
}
