/*
 * Declares the volume, pause and stop operations that an audio player offers its callers.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

public interface AudioControl {
    void setVolume(float volume);
    void pause();
    void stop();
}
