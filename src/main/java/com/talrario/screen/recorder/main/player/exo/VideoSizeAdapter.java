/*
 * Forwards video size changes, with rotation and pixel aspect ratio, to the host view's
 * videoSizeListener; the call is dropped when that listener is null.
 */
package com.talrario.screen.recorder.main.player.exo;

class VideoSizeAdapter implements VideoSizeListener {

    final PlayerView host;

    VideoSizeAdapter(PlayerView host) {
        this.host = host;
    }

    @Override
    public void onVideoSizeChanged(ExoMediaPlayer mp, int width, int height,
                                   int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (host.videoSizeListener != null) {
            host.videoSizeListener.onVideoSizeChanged(mp, width, height,
                    unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }
}
