/*
 * Contract for a playback clock with a settable progress, a fixed duration, start, pause and
 * reset, a running flag and a single listener.
 */
package com.talrario.screen.recorder.main.videos.edit.player.timer;

public interface ProgressController {
    void setProgress(int progress);

    int getDuration();

    int getProgress();

    void start();

    void pause();

    void reset();

    boolean isRunning();

    void setListener(ProgressListener listener);
}
