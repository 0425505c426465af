package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.report.LiveSessionRequests;
import com.talrario.screen.recorder.main.live.platforms.youtube.report.LiveStartInfo;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * Sends the start notice for a live that has just begun. It runs on its own thread because the
 * channel lookup blocks.
 */
class YoutubeLiveThread implements Runnable {
    final LiveStartCallback callback;
    final YouTubeLiveSettings liveSettings;

    YoutubeLiveThread(LiveStartCallback callback, YouTubeLiveSettings liveSettings) {
        this.callback = callback;
        this.liveSettings = liveSettings;
    }

    @Override
    public void run() {
        // Only public broadcasts are announced, as only they send end info when they stop.
        if (!liveSettings.isPublic()) {
            return;
        }
        // Field mapping as CreateLiveBroadcastTask fills the settings: server holds the video id,
        // extra the watch URL, token the title, session the thumbnail and watchUrl the channel id.
        LiveStartInfo info = new LiveStartInfo();
        info.locale = RecorderApplication.getAppContext().getString(R.string.durec_current_language);
        info.videoId = liveSettings.getServer();
        info.videoUrl = liveSettings.getExtra();
        info.videoTitle = liveSettings.getToken();
        info.videoThumbUrl = liveSettings.getSession();
        info.channelId = liveSettings.getWatchUrl();
        info.channelName = LiveSettings.getInstance().getChatTitle();
        info.channelAvatarUrl = AppSettings.getYoutubeAvatarUrl();
        info.liveChatId = liveSettings.getChatId();
        info.liveEmbed = liveSettings.isLowLatency();
        BroadcastConfig channel = YouTubeApi.getChannelInfo(liveSettings.getWatchUrl());
        if (channel != null) {
            info.subscribeCount = channel.timestamp;
            info.subscribeHide = channel.enabled;
        }
        Logger.info("ytbcla", "live start info:" + info);
        LiveSessionRequests.startLive(info);
    }
}
