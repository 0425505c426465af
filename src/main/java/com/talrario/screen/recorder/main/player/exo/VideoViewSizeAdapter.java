/*
 * Forwards size changes from the ExoVideoView to PlayerView's videoViewSizeListener when one is
 * set; it changes no state itself.
 */
package com.talrario.screen.recorder.main.player.exo;

class VideoViewSizeAdapter implements VideoViewSizeListener {
    final PlayerView owner;

    VideoViewSizeAdapter(PlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (owner.videoViewSizeListener != null) {
            owner.videoViewSizeListener.onSizeChanged(width, height);
        }
    }
}
