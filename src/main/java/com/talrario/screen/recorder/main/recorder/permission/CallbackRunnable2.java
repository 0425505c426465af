package com.talrario.screen.recorder.main.recorder.permission;

final class CallbackRunnable2 implements Runnable {
    final PermissionCallback2 task;

    CallbackRunnable2(PermissionCallback2 task) {
        this.task = task;
    }

    /**
     * Only forwards to onAllowed on the held callback.
     */
    @Override
    public void run() {
        task.onAllowed();
    }
}
