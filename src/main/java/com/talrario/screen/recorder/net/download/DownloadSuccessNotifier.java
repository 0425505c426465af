/*
 * Reports success with the destination file's absolute path, which parseNetworkResponse has just
 * filled by renaming the partial file.
 */
package com.talrario.screen.recorder.net.download;

class DownloadSuccessNotifier implements Runnable {
    final AudioDownloadRequest request;

    DownloadSuccessNotifier(AudioDownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.listener != null) {
            request.listener.onSuccess(request.destFile.getAbsolutePath());
        }
    }
}
