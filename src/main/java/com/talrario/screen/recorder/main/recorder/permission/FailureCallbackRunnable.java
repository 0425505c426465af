package com.talrario.screen.recorder.main.recorder.permission;

final class FailureCallbackRunnable implements Runnable {
    final AudioPermissionCallback callback;
    final int reason;

    FailureCallbackRunnable(AudioPermissionCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Holds the reason so the callback can be delivered later, on whatever thread runs this.
        this.callback.onFailed(this.reason);
    }
}
