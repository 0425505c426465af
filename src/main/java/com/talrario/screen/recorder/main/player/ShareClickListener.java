package com.talrario.screen.recorder.main.player;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class ShareClickListener implements View.OnClickListener {
    final PlayerActivity host;

    ShareClickListener(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Remember whether playback was running, so the result callback resumes only in that case.
        host.isInitialized = host.videoView.isPlaying();
        if (host.isInitialized) {
            host.videoView.pause();
        }
        MediaActions.editVideo(host, host.videoPath, new ShareResultCallback(this));
        host.reportLocalDelete();
    }
}
