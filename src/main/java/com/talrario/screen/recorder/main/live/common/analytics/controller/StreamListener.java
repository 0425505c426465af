package com.talrario.screen.recorder.main.live.common.analytics.controller;

/**
 * Callbacks a controller receives for a stream's start, error, stop and finish.
 */
public interface StreamListener {
    /**
     * On start.
     */
    void onStart();

    /**
     * On error.
     *
     * @param eType the e type
     * @param e     the e
     */
    void onError(int eType, Throwable e);

    /**
     * On stop.
     */
    void onStop();

    /**
     * On finish.
     */
    void onFinish();
}
