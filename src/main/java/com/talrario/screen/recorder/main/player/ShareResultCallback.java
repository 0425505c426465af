package com.talrario.screen.recorder.main.player;

import com.talrario.screen.recorder.main.videos.DeleteCallback;

class ShareResultCallback implements DeleteCallback {
    final ShareClickListener host;

    ShareResultCallback(ShareClickListener host) {
        this.host = host;
    }

    /**
     * Both outcomes resume playback only if it was playing when the share began.
     */
    @Override
    public void onPrepare() {
        host.host.reportLocalDeleteSuccess();
        if (host.host.isInitialized) {
            host.host.videoView.resume();
        }
    }

    @Override
    public void onFinish() {
        host.host.reportLocalDeleteFail();
        if (host.host.isInitialized) {
            host.host.videoView.resume();
        }
    }
}
