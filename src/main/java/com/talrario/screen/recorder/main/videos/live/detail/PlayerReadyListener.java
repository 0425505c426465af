/*
 * Runs when the video has loaded. It reports the show, marks the player resumable, restores a
 * saved play position and logs load success once.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.stats.LiveFeedTracker;
import com.talrario.screen.recorder.main.videos.youtube.player.VideoLoadedListener;
import com.talrario.screen.recorder.utils.Logger;

class PlayerReadyListener implements VideoLoadedListener {
    final LiveDetailActivity2 activity;

    PlayerReadyListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoLoaded() {
        LiveFeedTracker.reportShow(this.activity.liveInfo.videoId, this.activity.liveInfo.channel.channelId);
        if (BuildFlags.debug) {
            Logger.info("lda", "video id = " + this.activity.liveInfo.videoId + " channel id = " + this.activity.liveInfo.channel.channelId);
        }

        this.activity.resumable = true;
        // A saved position is used only if it is strictly between 0 and the duration. For example,
        // 30000 in a 600000 ms video seeks to 30 s. The position is then cleared so it is not
        // applied again.
        if (this.activity.playPositionMs > 0 && this.activity.playPositionMs < this.activity.playerView.getDurationMs()) {
            this.activity.playerView.seekTo(this.activity.playPositionMs);
            this.activity.playPositionMs = 0;
            // Keeps the user's pause choice across the seek.
            if (!this.activity.pausedByUser) {
                this.activity.playerView.play();
            } else {
                this.activity.playerView.pause();
            }
        }

        // Used as a one-shot guard, so success, and the load duration for a live video with a
        // positive create time, are logged once until the flag is set again.
        if (this.activity.controllerVisible) {
            this.activity.controllerVisible = false;
            LiveAnalytics.logVideoLoadSuccess();
            if (this.activity.liveInfo.living && this.activity.createTimeMs > 0L) {
                LiveAnalytics.logVideoLoadDuration(System.currentTimeMillis() - this.activity.createTimeMs);
                this.activity.createTimeMs = -1L;
            }
        }

    }
}
