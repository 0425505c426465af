package com.talrario.screen.recorder.main.videos.youtube.player;

/**
 * Callback that receives a single visible flag when notified.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
