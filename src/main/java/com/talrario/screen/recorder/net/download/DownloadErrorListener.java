package com.talrario.screen.recorder.net.download;

import com.android.a.n;
import com.android.a.s;
import com.talrario.screen.recorder.utils.Logger;

class DownloadErrorListener implements n.a_2 {
    final FileDownloadTask task;

    DownloadErrorListener(FileDownloadTask task) {
        this.task = task;
    }

    @Override
    public void a(s error) {
        Logger.info("FileDownloadTask", "error:" + error.getMessage());
        if (this.task.callback != null) {
            // Every queue error is reported as the code "2". The detail only goes to the log.
            this.task.callback.onError(String.valueOf(2));
        }

    }
}
