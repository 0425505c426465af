/*
 * Tracks player state changes. The first PLAYING after autoPlayEnabled is set reports success
 * once, plus a feed event when opened from "videoFeed". Every PLAYING then PAUSED/STOP pair adds
 * its elapsed span to playDuration.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.videos.youtube.player.PlayState;
import com.talrario.screen.recorder.main.videos.youtube.player.PlayStateListener;

class PlayerStateChangeListener implements PlayStateListener {
    final YouTubePlayerActivity activity;

    PlayerStateChangeListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(PlayState state) {
        // autoPlayEnabled works as a one-shot flag. Clearing it stops later PLAYING events from
        // reporting success again.
        if (state == PlayState.PLAYING && activity.autoPlayEnabled) {
            activity.reportAction("play_youtube_suc");
            if (TextUtils.equals(activity.from, "videoFeed")) {
                activity.reportAction("video_play_suc");
            }
            activity.autoPlayEnabled = false;
        }
        // Accumulate the time actually spent playing
        if (state == PlayState.PLAYING) {
            // Example: PLAYING at 5000 ms and PAUSED at 8000 ms add 3000 to playDuration and reset
            // playStartTime to 0. A second PAUSED then adds nothing. elapsedRealtime is not
            // affected by wall-clock changes.
            activity.playStartTime = SystemClock.elapsedRealtime();
        } else if ((state == PlayState.PAUSED || state == PlayState.STOP) && activity.playStartTime != 0) {
            activity.playDuration += SystemClock.elapsedRealtime() - activity.playStartTime;
            activity.playStartTime = 0;
        }
    }
}
