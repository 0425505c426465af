/*
 * Declares the callback that receives an AudioVolumePlayer together with the exception it
 * reported.
 */
package com.talrario.screen.recorder.media.audio;

public interface PlayerErrorListener {
    void onError(AudioVolumePlayer player, Exception e);
}
