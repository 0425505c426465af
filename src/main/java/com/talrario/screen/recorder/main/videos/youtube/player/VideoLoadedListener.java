package com.talrario.screen.recorder.main.videos.youtube.player;

/**
 * Callback run after a video loads and its duration reaches the controller.
 */
public interface VideoLoadedListener {
    void onVideoLoaded();
}
