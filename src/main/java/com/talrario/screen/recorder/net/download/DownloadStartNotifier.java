/*
 * Posts the listener's onStart call and does nothing when the request has no listener.
 */
package com.talrario.screen.recorder.net.download;

class DownloadStartNotifier implements Runnable {
    final AudioDownloadRequest request;

    DownloadStartNotifier(AudioDownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (this.request.listener != null) {
            this.request.listener.onStart();
        }

    }
}
