package com.talrario.screen.recorder.main.videos.edit.player;

/**
 * PlaybackSpeedSync reads only the first index.
 */
public interface SpeedChangeListener {
    void onSpeedIndexChanged(int i, int i2);
}
