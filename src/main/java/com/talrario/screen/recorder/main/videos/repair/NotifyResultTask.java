/*
 * Runnable that passes the task's current status to the callback's onProgress, doing nothing when
 * callback is null.
 */
package com.talrario.screen.recorder.main.videos.repair;

class NotifyResultTask implements Runnable {

    final RepairTask task;

    NotifyResultTask(RepairTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) task.callback.onProgress(task.status);
    }
}
