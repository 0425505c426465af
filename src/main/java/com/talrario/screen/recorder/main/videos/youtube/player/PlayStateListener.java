package com.talrario.screen.recorder.main.videos.youtube.player;

/**
 * Callback told each time the view's play state actually changes.
 */
public interface PlayStateListener {
    void onPlayStateChanged(PlayState playState);
}
