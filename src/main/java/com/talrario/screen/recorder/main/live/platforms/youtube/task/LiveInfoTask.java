/*
 * Task whose result is the LiveStreamInfo from YouTubeChannelLoader.fetchChannelInfo; an
 * IOException reaches ApiTask.call to be reported.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import java.io.IOException;

class LiveInfoTask extends ApiTask {
    @Override
    public Object execute() throws IOException {
        return fetchLiveInfo();
    }

    public LiveStreamInfo fetchLiveInfo() throws IOException {
        return YouTubeChannelLoader.fetchChannelInfo();
    }
}
