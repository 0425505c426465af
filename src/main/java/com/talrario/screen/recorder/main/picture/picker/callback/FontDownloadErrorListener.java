/*
 * Logs the message of a failed font download under the FontDownloadTask tag; there is no retry and
 * no other notice, so the success listener is simply never called.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.utils.Logger;

class FontDownloadErrorListener implements Response.ErrorListener {

    final FontDownloadTask task;

    FontDownloadErrorListener(FontDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("FontDownloadTask", "error:" + error.getMessage());
    }
}
