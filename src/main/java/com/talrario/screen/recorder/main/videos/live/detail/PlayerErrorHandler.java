/*
 * On a player error, pauses playback and clears resumable, so the next confirm click reloads the
 * video instead of just playing. The failure is then logged.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.youtube.player.ErrorListener;

class PlayerErrorHandler implements ErrorListener {
    final LiveDetailActivity2 activity;

    PlayerErrorHandler(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.pausePlayer();
        this.activity.resumable = false;
        LiveAnalytics.logVideoLoadFail(error);
    }
}
