package com.talrario.screen.recorder.main.videos.youtube.player;

/**
 * Callback told after the player view enters or leaves fullscreen.
 */
public interface FullscreenChangeListener {
    void onFullscreenChanged(boolean fullscreen);
}
