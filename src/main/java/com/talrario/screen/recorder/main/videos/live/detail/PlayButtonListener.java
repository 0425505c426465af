/*
 * Click handler for the play button: it logs whether the player is playing and whether a video is
 * loaded, then leaves the play or pause decision to the activity's togglePlayback.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

class PlayButtonListener implements View.OnClickListener {

    final LiveDetailActivity2 activity;

    PlayButtonListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("lda", "Play button clicked, isPlaying:" + activity.playerView.isPlayingNow() + " videoLoaded:" + activity.resumable);
        activity.togglePlayback();
    }
}
