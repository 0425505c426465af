/*
 * Declares the callback that receives the AudioVolumePlayer whose playback completed.
 */
package com.talrario.screen.recorder.media.audio;

public interface PlayerCompletionListener {
    void onComplete(AudioVolumePlayer player);
}
