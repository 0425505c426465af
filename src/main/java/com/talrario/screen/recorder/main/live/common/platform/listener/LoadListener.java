/*
 * Callback for a load that reports numeric progress and then signals completion.
 */
package com.talrario.screen.recorder.main.live.common.platform.listener;

public interface LoadListener {
    void onProgress(int progress);

    void onComplete();
}
