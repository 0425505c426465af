/*
 * Callbacks for one download: start, percentage progress, the saved file's path on success, and an
 * error message.
 */
package com.talrario.screen.recorder.net.download;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onError(String message);
}
