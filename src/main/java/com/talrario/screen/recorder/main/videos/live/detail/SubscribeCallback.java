/*
 * Callback for a subscription check, giving either the subscribed state or an error.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

public interface SubscribeCallback {
    void onSubscribeResult(boolean subscribed);

    void onSubscribeError();
}
