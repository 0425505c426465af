/*
 * Runnable holding a repair task and a percentage; when run, it stores the value as the task's
 * status and forwards it to the callback.
 */
package com.talrario.screen.recorder.main.videos.repair;

/**
 * Progress notifier
 */
class ProgressNotifier implements Runnable {

    final RepairTask owner;
    final int progress;

    ProgressNotifier(RepairTask task, int p) {
        owner = task;
        progress = p;
    }

    @Override
    public void run() {
        // Stored even when no callback is set, because RepairManager.repair reads status to see
        // whether a queued task has already started (status >= 0).
        owner.status = progress;
        if (owner.callback != null) {
            owner.callback.onProgress(progress);
        }
    }

}
