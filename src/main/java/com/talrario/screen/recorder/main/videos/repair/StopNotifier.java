/*
 * Runnable holding a repair task and a file path; when run, it logs the path and reports it to the
 * task's callback as a success.
 */
package com.talrario.screen.recorder.main.videos.repair;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Stop notifier
 */
class StopNotifier implements Runnable {

    final RepairTask owner;
    final String path;

    StopNotifier(RepairTask task, String p) {
        this.owner = task;
        path = p;
    }

    @Override
    public void run() {
        Logger.info(RepairManager.TAG, "notifyListenerOnStop:" + path);
        if (owner.callback != null) {
            owner.callback.onSuccess(path);
        }
    }

}
