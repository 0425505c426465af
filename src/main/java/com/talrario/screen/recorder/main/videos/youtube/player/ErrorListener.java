package com.talrario.screen.recorder.main.videos.youtube.player;

/**
 * Callback receiving a player error as the error reason's enum name.
 */
public interface ErrorListener {
    void onError(String reason);
}
