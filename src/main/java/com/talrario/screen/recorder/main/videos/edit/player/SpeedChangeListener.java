package com.talrario.screen.recorder.main.videos.edit.player;

/**
 * Receives the playback position and duration. PlaybackSpeedSync reads only the position.
 */
public interface SpeedChangeListener {
    void onProgressChanged(int position, int duration);
}
