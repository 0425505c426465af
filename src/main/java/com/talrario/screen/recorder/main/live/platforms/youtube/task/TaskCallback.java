/*
 * Callbacks for a task's lifecycle: preparation, result, error, cancellation or timeout.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

public interface TaskCallback<RESULT> {
    void onResult(RESULT result);

    void onError(Exception error);

    void onCancelled();

    void onPrepared();

    void onTimeout();

}
