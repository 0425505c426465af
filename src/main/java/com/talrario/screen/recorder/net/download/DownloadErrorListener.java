/*
 * Turns any Volley error for a FileDownloadTask into a call to its callback's onError with the
 * code "2". The error's message is only logged, and a null callback makes the error silent.
 */
package com.talrario.screen.recorder.net.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.utils.Logger;

class DownloadErrorListener implements Response.ErrorListener {
    final FileDownloadTask task;

    DownloadErrorListener(FileDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("FileDownloadTask", "error:" + error.getMessage());
        if (this.task.callback != null) {
            this.task.callback.onError(String.valueOf(2));
        }

    }
}
