package com.talrario.screen.recorder.main.player;

import com.talrario.screen.recorder.main.videos.DeleteCallback;

class DeleteResultCallback implements DeleteCallback {
    final DeleteClickListener host;

    DeleteResultCallback(DeleteClickListener host) {
        this.host = host;
    }

    /**
     * Both outcomes resume playback only if it was playing when the delete prompt opened.
     */
    @Override
    public void onDeleted() {
        host.host.reportLocalDeleteSuccess();
        if (host.host.wasPlaying) {
            host.host.videoView.resume();
        }
    }

    @Override
    public void onDeleteFailed() {
        host.host.reportLocalDeleteFail();
        if (host.host.wasPlaying) {
            host.host.videoView.resume();
        }
    }
}
