/*
 * Callbacks from the progress timer: the progress on each tick, and completion when progress
 * reaches duration.
 */
package com.talrario.screen.recorder.main.videos.edit.player.timer;

public interface ProgressListener {
    void onProgress(int progress);

    void onComplete();
}
