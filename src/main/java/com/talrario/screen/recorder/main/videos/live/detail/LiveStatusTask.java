/*
 * Fetches channel data for the activity's current live video. When data arrives, it posts a
 * VideoInfoUpdater through TaskRunner; a null result posts nothing.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class LiveStatusTask implements Runnable {

    final LiveDetailActivity2 activity;

    LiveStatusTask(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    public void run() {
        // The activity's liveInfo and its channel must be set before run is called.
        BroadcastConfig channelInfo = YouTubeApi.getChannelInfo(this.activity.liveInfo.channel.channelId);
        if (channelInfo != null) {
            TaskRunner.post(new VideoInfoUpdater(this, channelInfo));
        }
    }
}
