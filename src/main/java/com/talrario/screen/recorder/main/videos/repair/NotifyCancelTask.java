package com.talrario.screen.recorder.main.videos.repair;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Runnable that logs a cancelled download and reports it to the callback as onFinish. A null
 * callback leaves only the log line.
 */
class NotifyCancelTask implements Runnable {

    final RepairTask task;

    NotifyCancelTask(RepairTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.info("vdrm", "notifyListenerOnCancel:" + task.filePath);
        if (task.callback != null) task.callback.onFinish();
    }
}
