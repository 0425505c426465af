/*
 * Provides an ApiTask whose execute calls YouTubeApi2.stopStreaming with the id given to the
 * constructor and returns true. An IOException from that call propagates instead.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;

import java.io.IOException;

public class SaveChannelIdTask extends ApiTask {
    private String channelId;

    @Override
    public Object execute() throws IOException {
        return saveChannelId();
    }

    public SaveChannelIdTask(String id) {
        channelId = id;
    }

    public Boolean saveChannelId() throws IOException {
        YouTubeApi2.stopStreaming(channelId);
        return true;
    }
}
