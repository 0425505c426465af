/*
 * Stores the player's video size on the view and, once both sides are known, fixes the surface to
 * that size and lays out again.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final LocalVideoView videoView;

    VideoSizeListener(LocalVideoView localVideoView) {
        this.videoView = localVideoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Sizes come from the player, not from the callback arguments; a zero side is stored but
        // causes no resize.
        this.videoView.videoWidth = mp.getVideoWidth();
        this.videoView.videoHeight = mp.getVideoHeight();
        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
            this.videoView.requestLayout();
        }
    }
}
