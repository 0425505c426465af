/*
 * Starts one download of a URL to a local path by queuing an AudioDownloadRequest on the download
 * queue. The given listener receives start, progress and success calls. Errors come back through
 * DownloadErrorListener.
 */
package com.talrario.screen.recorder.net.download;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talrario.screen.recorder.RecorderApplication;

import java.io.File;

public class FileDownloadTask {

    private String savePath;
    private String url;
    private String tag;
    DownloadListener callback;

    private AudioDownloadRequest request;

    /**
     * This listener holds the task and reads callback only when an error arrives.
     */
    private Response.ErrorListener errorListener = new DownloadErrorListener(this);

    public FileDownloadTask(String savePath, String url, String tag, DownloadListener listener) {
        this.savePath = savePath;
        this.url = url;
        this.tag = tag;
        this.callback = listener;
    }

    public void start() {
        if (TextUtils.isEmpty(savePath)) {
            // callback must be non-null here. An empty path fails at once without queuing
            // anything.
            callback.onError("getSavedFilePath failed savePath:" + savePath);
        } else {
            File destFile = new File(savePath);
            request = new AudioDownloadRequest(url, destFile, callback, errorListener);
            // The tag lets callers cancel this download with the download queue's cancelAll(tag).
            request.setTag(tag);
            DownloadQueueHolder.getInstance(RecorderApplication.getAppContext()).add(request);
        }
    }
}
