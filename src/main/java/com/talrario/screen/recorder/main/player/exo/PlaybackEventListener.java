/*
 * Callback for a playback event that carries no data.
 */
package com.talrario.screen.recorder.main.player.exo;

public interface PlaybackEventListener {
    void onPlaybackEvent();
}
