package com.talrario.screen.recorder.main.videos.youtube.player;

import com.google.android.youtube.player.YouTubeInitializationResult;

/**
 * Callback receiving the initialization result, either SUCCESS or the failure result the player
 * reports.
 */
public interface InitialResultListener {
    void onInitialResult(YouTubeInitializationResult youTubeInitializationResult);
}
