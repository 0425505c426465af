/*
 * Runnable holding a repair task and an exception; when run, it logs the task's path and passes
 * the exception to that task's callback if one is set.
 */
package com.talrario.screen.recorder.main.videos.repair;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Error notifier
 */
class ErrorNotifier implements Runnable {

    final Exception error;
    final RepairTask owner;

    ErrorNotifier(RepairTask task, Exception e) {
        owner = task;
        error = e;
    }

    @Override
    public void run() {
        Logger.info(RepairManager.TAG, "notifyListenerOnError:" + owner.filePath);
        if (owner.callback != null) {
            owner.callback.onError(error);
        }
    }

}
