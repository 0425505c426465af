/*
 * Logs the video view's new size, then passes it to every listener in
 * renderPlayer.mViewSizeChangedListeners in list order; the log line is written even when the list
 * is null.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;
import com.talrario.screen.recorder.utils.Logger;

class VideoSizeForwarder implements VideoViewSizeListener {
    final VideoRenderPlayer renderPlayer;

    VideoSizeForwarder(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onSizeChanged(int videoViewWidth, int videoViewHeight) {
        Logger.info("VideoRenderPlayer", "video view size:" + videoViewWidth + "*" + videoViewHeight);
        if (this.renderPlayer.mViewSizeChangedListeners != null) {
            for (VideoViewSizeListener viewSizeListener : this.renderPlayer.mViewSizeChangedListeners) {
                viewSizeListener.onSizeChanged(videoViewWidth, videoViewHeight);
            }
        }
    }
}
