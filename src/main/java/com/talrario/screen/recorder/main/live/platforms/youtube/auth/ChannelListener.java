package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Used when the user picks a channel again: after the new login it drops what was cached for the
 * old channel, so its id, title and avatar are fetched again with the new tokens.
 */
public class ChannelListener implements LoadListener {
    @Override
    public void onProgress(int progress) {
        Logger.info("ytbam", "choose channel failed:" + progress);
    }

    @Override
    public void onComplete() {
        LiveSettings.getInstance().setChatId(null);
        LiveSettings.getInstance().setChatTitle(null);
        LiveSettings.getInstance().setShareLink(null);
        AppSettings.setYoutubeAvatarUrl(null);
        YouTubeApi2.reset();
    }
}
