/*
 * Connects the controller's seek bar to the player. While the user drags, it halts the refresh
 * loop and previews the target time; on release it seeks and restarts the loop.
 */
package com.talrario.screen.recorder.main.videos.youtube.player;

import android.widget.SeekBar;

import com.talrario.screen.recorder.utils.TimeFormatter;

// Seek bar progress runs from 0 to 1000 and is scaled to the video duration.
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CustomYouTubePlayerView playerView;
    private boolean userSeeking;

    ProgressSeekListener(CustomYouTubePlayerView customYouTubePlayerView) {
        this.playerView = customYouTubePlayerView;
        this.userSeeking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.userSeeking) {
            // The multiplication is done in long, because progress 1000 times a duration over
            // 2,147,483 ms exceeds Integer.MAX_VALUE. For example, progress 250 of a 200,000 ms
            // video shows 50,000 ms.
            this.playerView.controller.setCurrentTime(TimeFormatter.format((int) ((((long) progress) * this.playerView.durationMs) / 1000L)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // SEEKING is set and every handler message is removed, so no refresh overwrites the thumb
        // or time text during the drag.
        this.userSeeking = true;
        this.playerView.setPlayState(PlayState.SEEKING);
        this.playerView.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.userSeeking = false;
        CustomYouTubePlayerView customYouTubePlayerView = this.playerView;
        // Uses float scaling: progress 250 with a 200,000 ms duration seeks to 50,000 ms. With
        // durationMs still 0 before a load, it seeks to 0.
        customYouTubePlayerView.seekTo((int) (((seekBar.getProgress() * 1.0f) / 1000.0f) * this.playerView.durationMs));
        this.playerView.updateProgress();
    }
}
