/*
 * Logs the outcome of a channel-info request that LiveCommentController.fetchChannelInfo starts.
 * Each of the three callbacks writes only a log line, and none of them reads the LiveStreamInfo
 * result or changes any state on the owner.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;
import com.talrario.screen.recorder.utils.Logger;

class ChannelInfoHandler implements AuthListener {
    final LiveCommentController owner;

    ChannelInfoHandler(LiveCommentController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LiveStreamInfo liveStreamInfo) {
        Logger.info("yctouollbeou", "get channel info success...");
    }

    @Override
    public void onCompleted() {
        Logger.info("yctouollbeou", "get channel info failed...");
    }

    @Override
    public void onError(Exception e) {
        Logger.info("yctouollbeou", "get channel info exception...");
    }
}
