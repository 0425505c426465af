package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.platform.listener.ListenerHub;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.AuthListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;

/**
 * Process-wide singleton that hands the YouTube channel avatar URL to registered listeners,
 * fetching the channel info at most once at a time.
 */
public class YoutubeLiveSessionManager extends ListenerHub implements AuthListener {
    private static volatile YoutubeLiveSessionManager instance;

    /**
     * Set before a fetch starts and cleared by its outcome or by release, so repeated attach calls
     * do not fetch twice.
     */
    volatile boolean fetching = false;

    public static YoutubeLiveSessionManager getInstance() {
        if (instance == null) {
            synchronized (YoutubeLiveSessionManager.class) {
                if (instance == null) {
                    instance = new YoutubeLiveSessionManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachSource(StreamConfig config) {
        String avatarUrl = AppSettings.getYoutubeAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            dispatchMessage(avatarUrl);
        } else if (!fetching) {
            fetching = true;
            YouTubeChannelLoader.requestChannelInfo(this);
        }
    }

    /**
     * The channel loader keeps the avatar URL in the broadcast id slot.
     */
    @Override
    public void onResult(LiveStreamInfo liveStreamInfo) {
        fetching = false;
        dispatchMessage(liveStreamInfo.getBroadcastId());
    }

    @Override
    public void onCompleted() {
        fetching = false;
    }

    @Override
    public void onError(Exception error) {
        fetching = false;
    }

    /**
     * Ends the session on logout: listeners are dropped and a running fetch is forgotten.
     */
    public void stop() {
        clearListeners();
        fetching = false;
    }

    public void release() {
        fetching = false;
    }
}
