/*
 * Progress listener for the intro phase. Ticks call updateSectionProgress with 0 and the video
 * duration, ignoring currentProgress. Completion hands over from the intro to the video by pausing
 * the intro and starting the video section.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressListener;

class PlaybackControlAdapter implements ProgressListener {
    final VideoRenderPlayer renderPlayer;

    PlaybackControlAdapter(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onProgress(int currentProgress) {
        int totalProgress = this.renderPlayer.videoSection != null ? this.renderPlayer.videoSection.getDuration() : 0;
        this.renderPlayer.updateSectionProgress(0, totalProgress, 0);
    }

    @Override
    public void onComplete() {
        // Each section is null-checked separately, so if one is missing, completion still does the
        // other step.
        if (this.renderPlayer.introSection != null) {
            this.renderPlayer.introSection.pause();
        }
        if (this.renderPlayer.videoSection != null) {
            this.renderPlayer.videoSection.start();
        }
    }
}
