/*
 * Sends each video size change from the ExoMediaPlayer, with width, height, unapplied rotation and
 * pixel aspect ratio, to every listener in renderPlayer.mSizeChangedListeners in list order. When
 * the list is null, the change is dropped.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.VideoSizeListener;

class VideoFrameForwarder implements VideoSizeListener {
    final VideoRenderPlayer renderPlayer;

    VideoFrameForwarder(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onVideoSizeChanged(ExoMediaPlayer player, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (this.renderPlayer.mSizeChangedListeners != null) {
            for (VideoSizeListener videoSizeListener : this.renderPlayer.mSizeChangedListeners) {
                videoSizeListener.onVideoSizeChanged(player, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }
    }
}
