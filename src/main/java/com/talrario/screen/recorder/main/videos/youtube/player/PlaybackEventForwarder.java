/*
 * Forwards the player's playback callbacks into CustomYouTubePlayerView. Each callback becomes a
 * PlayState change, a controller playing flag, or a start or stop of the 200 ms progress refresh
 * loop.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import com.google.android.youtube.player.YouTubePlayer;
import com.talrario.screen.recorder.utils.Logger;

class PlaybackEventForwarder implements YouTubePlayer.PlaybackEventListener {
    final CustomYouTubePlayerView playerView;

    PlaybackEventForwarder(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
    }

    /**
     * Sets PLAYING and starts the refresh loop through updateProgress, then marks the controller
     * as playing.
     */
    @Override
    public void a() {
        Logger.info("CustomYouTubePlayerView", "PlaybackEventListener:::::onPlaying");
        this.playerView.setPlayState(PlayState.PLAYING);
        this.playerView.updateProgress();
        this.playerView.controller.setPlaying(true);
    }

    @Override
    public void b() {
        // The position is snapshotted first so that isFinished compares a fresh value. A pause at
        // the very end therefore keeps STOP instead of becoming PAUSED.
        this.playerView.currentTimeMs = this.playerView.getCurrentTimeMsImpl();
        if (!this.playerView.isFinished()) {
            this.playerView.setPlayState(PlayState.PAUSED);
        }
        this.playerView.controller.setPlaying(false);
        Logger.info("CustomYouTubePlayerView", "PlaybackEventListener:::::onPaused:");
    }

    @Override
    public void c() {
        this.playerView.currentTimeMs = this.playerView.getCurrentTimeMsImpl();
        this.playerView.setPlayState(PlayState.STOP);
        this.playerView.controller.setPlaying(false);
        // Message 1 is delivered after 200 ms and removes any queued refresh, which ends the loop.
        this.playerView.handler.sendEmptyMessageDelayed(1, 200);
        Logger.info("CustomYouTubePlayerView", "PlaybackEventListener:::::onStopped");
    }

    /**
     * Sets BUFFERING whatever the flag's value, so the flag is only logged.
     */
    @Override
    public void a(boolean buffering) {
        Logger.info("CustomYouTubePlayerView", "PlaybackEventListener:::::onBuffering:" + buffering);
        this.playerView.setPlayState(PlayState.BUFFERING);
    }

    /**
     * Sets BUFFERING, then snapshots the position and refreshes the display at once, which also
     * posts the next refresh.
     */
    @Override
    public void a(int positionMs) {
        Logger.info("CustomYouTubePlayerView", "PlaybackEventListener:::::onSeekTo");
        this.playerView.setPlayState(PlayState.BUFFERING);
        this.playerView.currentTimeMs = this.playerView.getCurrentTimeMsImpl();
        this.playerView.updateProgress();
    }
}
