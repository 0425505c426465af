/*
 * Runs each time the player prepares, including after resumePlayer reloads the path. It records
 * the duration and hides the loading view, but starts frame extraction only on the first prepare,
 * because playerPrepared is set afterwards and is not cleared in this package.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;

class PlayerPreparedListener implements PreparedListener {

    final GifConvertActivity activity;

    PlayerPreparedListener(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(ExoMediaPlayer mediaPlayer) {
        this.activity.duration = mediaPlayer.getDuration();
        this.activity.loadingView.setVisibility(View.GONE);
        if (!this.activity.playerPrepared) {
            this.activity.startConversionThread();
        }
        this.activity.playerPrepared = true;
    }

}
