/*
 * Wraps an AudioPermissionCallback so that its onClosed call can be posted or run later as a
 * Runnable.
 */
package com.talrario.screen.recorder.main.recorder.permission;

final class CallbackRunnable implements Runnable {
    final AudioPermissionCallback callback;

    CallbackRunnable(AudioPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onClosed();
    }
}
