/*
 * Progress listener for the outro phase; completion pauses the outro and switches the controller
 * icon to play.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressListener;

class PlaybackCompleteListener implements ProgressListener {
    final VideoRenderPlayer renderPlayer;

    PlaybackCompleteListener(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onProgress(int currentProgress) {
        int totalProgress = 0;
        if (this.renderPlayer.videoSection != null) {
            totalProgress = this.renderPlayer.videoSection.getDuration();
        }
        // currentProgress is ignored; the video duration, or 0 without a video section, is passed
        // as both of the first two arguments.
        this.renderPlayer.updateSectionProgress(totalProgress, totalProgress, 0);
    }

    @Override
    public void onComplete() {
        this.renderPlayer.outroSection.pause();
        this.renderPlayer.mediaController.setPlayState(false);
    }
}
