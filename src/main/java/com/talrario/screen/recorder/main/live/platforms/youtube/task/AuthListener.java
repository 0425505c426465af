/*
 * Callbacks for an authorization flow: completion, a LiveStreamInfo result, or an error.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

public interface AuthListener {
    void onCompleted();

    void onResult(LiveStreamInfo liveStreamInfo);

    void onError(Exception error);
}
