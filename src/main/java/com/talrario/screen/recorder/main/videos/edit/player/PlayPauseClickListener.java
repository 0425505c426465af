/*
 * Toggles playback on click: stops all sections when renderPlayer reports playing, otherwise
 * resumes through updatePlayback, and refreshes progress in both cases.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoRenderPlayer renderPlayer;

    PlayPauseClickListener(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onClick(View v) {
        if (this.renderPlayer.isPlaying()) {
            this.renderPlayer.stopAll();
        } else {
            this.renderPlayer.updatePlayback();
        }
        this.renderPlayer.updateProgress();
    }
}
