/*
 * Runnable that logs the task's file path under tag vdrm, then calls the callback's onStart if one
 * is set.
 */
package com.talrario.screen.recorder.main.videos.repair;

import com.talrario.screen.recorder.utils.Logger;

class NotifyStartTask implements Runnable {

    final RepairTask task;

    NotifyStartTask(RepairTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.info("vdrm", "notifyListenerOnStart:" + task.filePath);
        if (task.callback != null) task.callback.onStart();
    }
}
