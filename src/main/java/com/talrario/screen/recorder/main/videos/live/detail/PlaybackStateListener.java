/*
 * Follows player state changes to start the tip schedule on the first play and to add up watch
 * time in watchDuration. pendingTime holds the start of the current playing stretch, and 0 means
 * none is open.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.os.SystemClock;

import com.talrario.screen.recorder.main.videos.youtube.player.PlayState;
import com.talrario.screen.recorder.main.videos.youtube.player.PlayStateListener;
import com.talrario.screen.recorder.utils.Logger;

class PlaybackStateListener implements PlayStateListener {

    final LiveDetailActivity2 activity;

    PlaybackStateListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    public void onPlayStateChanged(PlayState currentState) {
        // initialized limits scheduleTip to the first PLAYING state.
        if (currentState == PlayState.PLAYING && this.activity.initialized) {
            // Cleared before scheduleTip so later PLAYING states skip this branch.
            this.activity.initialized = false;
            Logger.info("lda", "play.......");
            this.activity.scheduleTip();
        }
        // Accumulate the time spent playing between PLAYING and PAUSED/STOP
        if (currentState == PlayState.PLAYING) {
            this.activity.pendingTime = SystemClock.elapsedRealtime();
        } else if ((currentState == PlayState.PAUSED || currentState == PlayState.STOP) && this.activity.pendingTime != 0) {
            // Example: PLAYING at 10,000 ms and PAUSED at 25,000 ms add 15,000 ms. Resetting
            // pendingTime to 0 stops a following STOP from adding the time again.
            this.activity.watchDuration = this.activity.watchDuration + (SystemClock.elapsedRealtime() - this.activity.pendingTime);
            this.activity.pendingTime = 0;
        }
    }
}
