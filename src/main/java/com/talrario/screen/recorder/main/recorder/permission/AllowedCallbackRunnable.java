package com.talrario.screen.recorder.main.recorder.permission;

final class AllowedCallbackRunnable implements Runnable {
    final AudioPermissionCallback task;

    AllowedCallbackRunnable(AudioPermissionCallback task) {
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
