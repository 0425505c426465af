/*
 * Callback interface through which an Mp4Repairer reports start, progress, errors, the
 * repairedFile string, and cancellation.
 */
package com.talrario.screen.recorder.media.mp4;

/**
 * @see Mp4Repairer
 */
public interface Mp4Listener {
    void onStart(Mp4Repairer repairer);

    void onProgress(Mp4Repairer repairer, int progress);

    void onError(Mp4Repairer repairer, Exception e);

    void onFinish(Mp4Repairer repairer, String repairedFile);

    void onCancel(Mp4Repairer repairer);
}
