/*
 * Logs every player info event, refreshes the player view's state, and forwards the event to an
 * optional listener.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

import com.talrario.screen.recorder.utils.Logger;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final LocalVideoPlayerView playerView;

    VideoInfoListener(LocalVideoPlayerView localVideoPlayerView) {
        this.playerView = localVideoPlayerView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.info("LocalVideoPlayer", "onInfo: what=" + what + " extra=" + extra);
        this.playerView.refreshState();
        if (this.playerView.infoListener != null) {
            this.playerView.infoListener.onInfo(mp, what, extra);
        }
        // Returning false tells MediaPlayer the event was not handled.
        return false;
    }
}
