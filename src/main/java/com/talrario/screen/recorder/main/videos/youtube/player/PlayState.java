package com.talrario.screen.recorder.main.videos.youtube.player;

/**
 * Playback states tracked by the view; only actual changes reach listeners.
 */
public enum PlayState {
    IDLE,
    INITIALED,
    LOADING,
    LOADED,
    BUFFERING,
    SEEKING,
    PAUSED,
    PLAYING,
    STOP,
    ERROR
}
