package com.talrario.screen.recorder.main.recorder.permission;

final class CallbackRunnable implements Runnable {
    final PermissionCallback2 callback;

    CallbackRunnable(PermissionCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onClosed();
    }
}
