/*
 * Prepared callback for the preview player. The first prepare that finds a player view hides the
 * loading view, shows the player and calls updatePlayback, and finished keeps that branch to one
 * run. isPlaying is set on every prepare, even when the branch is skipped.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;

class PlayerReadyListener implements PreparedListener {
    final GifConvertPreviewActivity owner;

    PlayerReadyListener(GifConvertPreviewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onPrepared(ExoMediaPlayer mp) {
        if (!owner.finished && owner.videoPlayer != null) {
            owner.finished = true;
            owner.loadingView.setVisibility(View.GONE);
            owner.videoPlayer.setVisibility(View.VISIBLE);
            owner.videoPlayer.updatePlayback();
        }

        owner.isPlaying = true;
    }
}
