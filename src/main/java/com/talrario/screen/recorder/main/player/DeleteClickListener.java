package com.talrario.screen.recorder.main.player;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class DeleteClickListener implements View.OnClickListener {
    final PlayerActivity host;

    DeleteClickListener(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Remember whether playback was running, so the result callback resumes only in that case.
        host.wasPlaying = host.videoView.isPlaying();
        if (host.wasPlaying) {
            host.videoView.pause();
        }
        MediaActions.confirmDeleteVideo(host, host.videoPath, new DeleteResultCallback(this));
        host.reportLocalDelete();
    }
}
