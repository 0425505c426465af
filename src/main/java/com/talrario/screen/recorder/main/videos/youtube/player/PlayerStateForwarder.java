/*
 * Forwards the player's state-change callbacks into CustomYouTubePlayerView. It moves the play
 * state through LOADING, LOADED, BUFFERING, STOP and ERROR and records the position and duration.
 * It re-enables controller buttons once a video loads and notifies the view's loaded, completed
 * and error listeners.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import com.google.android.youtube.player.YouTubePlayer;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.TimeFormatter;

class PlayerStateForwarder implements YouTubePlayer.PlayerStateChangeListener {
    final CustomYouTubePlayerView playerView;

    PlayerStateForwarder(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
    }

    @Override
    public void a() {
        Logger.info("CustomYouTubePlayerView", "PlayerStateChangeListener:::::onLoading");
        this.playerView.setPlayState(PlayState.LOADING);
    }

    /**
     * Reads the duration from the player and shows it. It also re-enables the buttons that
     * initialize() disabled, and notifies the loaded listener last so the listener sees the new
     * duration.
     */
    @Override
    public void a(String videoId) {
        Logger.info("CustomYouTubePlayerView", "PlayerStateChangeListener:::::onLoaded:" + videoId);
        this.playerView.setPlayState(PlayState.LOADED);
        this.playerView.isLoaded = true;
        this.playerView.durationMs = this.playerView.getDurationMsImpl();
        this.playerView.controller.setDurationTime(TimeFormatter.format(this.playerView.durationMs));
        this.playerView.controller.setControllerButtonsEnabled(true);
        if (this.playerView.videoLoadedListener != null) {
            this.playerView.videoLoadedListener.onVideoLoaded();
        }
    }

    /**
     * Only logs; the play state is left unchanged.
     */
    @Override
    public void b() {
        Logger.info("CustomYouTubePlayerView", "PlayerStateChangeListener:::::onAdStarted");
    }

    @Override
    public void c() {
        Logger.info("CustomYouTubePlayerView", "PlayerStateChangeListener:::::onVideoStarted");
        this.playerView.setPlayState(PlayState.BUFFERING);
    }

    /**
     * The position is snapshotted before STOP is set, so isFinished can compare it with the stored
     * duration. The completed listener runs after the controller shows not playing.
     */
    @Override
    public void d() {
        Logger.info("CustomYouTubePlayerView", "PlayerStateChangeListener:::::onVideoEnded");
        this.playerView.currentTimeMs = this.playerView.getCurrentTimeMsImpl();
        this.playerView.setPlayState(PlayState.STOP);
        this.playerView.controller.setPlaying(false);
        if (this.playerView.videoCompletedListener != null) {
            this.playerView.videoCompletedListener.invoke();
        }
    }

    /**
     * Sets ERROR and snapshots the position, then ends the refresh loop after 200 ms with message
     * 1. The error listener gets the reason's enum name, and handleError then forwards only a
     * service disconnection to onPlayerError.
     */
    @Override
    public void a(YouTubePlayer.ErrorReason errorReason) {
        this.playerView.setPlayState(PlayState.ERROR);
        this.playerView.currentTimeMs = this.playerView.getCurrentTimeMsImpl();
        this.playerView.handler.sendEmptyMessageDelayed(1, 200);
        Logger.info("CustomYouTubePlayerView", "PlayerStateChangeListener:::::onError:" + errorReason.name());
        this.playerView.controller.setPlaying(false);
        if (this.playerView.errorListener != null) {
            this.playerView.errorListener.onError(errorReason.name());
        }
        this.playerView.handleError(errorReason);
    }
}
