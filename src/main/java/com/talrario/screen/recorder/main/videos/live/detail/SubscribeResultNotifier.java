/*
 * Delivers a subscription check result to its callback unless the manager has been cancelled. When
 * success is true the callback gets onSubscribeError; when false it gets onSubscribeResult with
 * flag.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

class SubscribeResultNotifier implements Runnable {
    final SubscriptionManager manager;
    final boolean success;
    final SubscribeCallback callback;
    final boolean flag;

    SubscribeResultNotifier(SubscriptionManager manager, boolean success, SubscribeCallback callback, boolean flag) {
        this.manager = manager;
        this.success = success;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (!this.manager.cancelled) {
            if (this.success) {
                this.callback.onSubscribeError();
            } else {
                this.callback.onSubscribeResult(this.flag);
            }
        }

    }
}
