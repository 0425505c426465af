/*
 * Relays each download event to the owning AudioViewHolder: start resets its download state,
 * progress values pass straight through, and success or error hands over the downloaded path or
 * the error message.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import com.talrario.screen.recorder.net.download.DownloadListener;

/**
 * Music download listener
 */
class MusicDownloadListener implements DownloadListener {

    final AudioViewHolder adapter;

    MusicDownloadListener(AudioViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgress(int progress) {
        adapter.updateDownloadProgress(progress);
    }

    @Override
    public void onSuccess(String path) {
        adapter.onDownloadSuccess(path);
    }

    @Override
    public void onError(String msg) {
        adapter.onDownloadFailed(msg);
    }

    @Override
    public void onStart() {
        adapter.resetDownloadState();
    }

}
