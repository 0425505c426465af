/*
 * Carries one progress report to the request's listener as a whole percentage.
 */
package com.talrario.screen.recorder.net.download;

class DownloadProgressNotifier implements Runnable {
    final AudioDownloadRequest request;
    final long downloaded;
    final long total;

    DownloadProgressNotifier(AudioDownloadRequest request, long downloaded, long total) {
        this.request = request;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        if (this.request.listener != null) {
            // Float division truncated toward zero; for example, 512 of 2048 bytes gives 25.
            int percent = (int) ((float) downloaded / total * 100.0f);
            this.request.listener.onProgress(percent);
        }
    }
}
