/*
 * Load callback that reports load time, marks the video as loaded and restores a saved playback
 * position.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import com.talrario.screen.recorder.main.videos.youtube.player.VideoLoadedListener;

class PlayerReadyListener implements VideoLoadedListener {
    final YouTubePlayerActivity activity;

    PlayerReadyListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoLoaded() {
        activity.reportLoadTime();
        activity.pendingResume = true;
        // Applied only when the saved position lies strictly inside the video, e.g. 30000 in a
        // 60000 ms video. A position of 0, or one at or past the end, leaves playback untouched.
        if (activity.playPosition > 0 && activity.playPosition < activity.playerView.getDurationMs()) {
            activity.playerView.seekTo(activity.playPosition);
            // Cleared so a later load doesn't seek again; the saved pause state then decides
            // between play and pause.
            activity.playPosition = 0;
            if (!activity.pausedByUser) {
                activity.playerView.play();
            } else {
                activity.playerView.pause();
            }
        }
    }
}
