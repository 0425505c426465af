/*
 * Play button handler. pendingResume serves as the "video loaded" flag, as the log line shows.
 * Once a video is loaded, the button toggles between a user pause and resuming. Before that, it
 * starts loading with autoplay on.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

class PlayButtonClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    PlayButtonClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info("CustomYouTubePlayer", "Play button clicked, isPlaying:" + activity.playerView.isPlayingNow() + " videoLoaded:" + activity.pendingResume);
        // When loaded and playing, this only flags pausedByUser and saves the position. When
        // loaded and not playing, it clears the flag and calls play().
        if (activity.pendingResume) {
            if (activity.playerView.isPlayingNow()) {
                activity.pausedByUser = true;
                activity.savePlayPosition();
                return;
            }
            activity.pausedByUser = false;
            activity.playerView.play();
            return;
        }
        // A first press before any load enables autoplay, plays, requests the video and sets
        // needInitial.
        activity.playerView.setAutoPlay(true);
        activity.playerView.play();
        activity.loadVideo();
        activity.needInitial = true;
        activity.pausedByUser = false;
    }
}
