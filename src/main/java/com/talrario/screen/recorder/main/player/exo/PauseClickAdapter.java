/*
 * Completion callback that pauses and stops the video view, then forwards the event to the view's
 * own completion listener if one is set.
 */
package com.talrario.screen.recorder.main.player.exo;

class PauseClickAdapter implements CompletionListener {

    final ExoVideoView videoView;

    PauseClickAdapter(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompleted(ExoMediaPlayer player) {
        videoView.pause();
        videoView.stopPlayback();
        if (videoView.completionListener != null) {
            videoView.completionListener.onCompleted(player);
        }
    }
}
