/*
 * Runs when the preview player finishes preparing. The first time it runs, guarded by isSaving
 * (which it then sets), it hides the loading view, shows the player, refreshes playback and seeks
 * to fromType. Setting savePending and adapting speed for the session's source happen on every
 * preparation.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;
import com.talrario.screen.recorder.main.player.exo.PreparedListener;

class PlayerReadyListener implements PreparedListener {

    final VideoEditPreviewActivity activity;


    PlayerReadyListener(VideoEditPreviewActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public void onPrepared(ExoMediaPlayer mediaPlayer) {
        // The first-time steps are also skipped if the activity no longer has a player view.
        if (!activity.isSaving && activity.player != null) {
            activity.isSaving = true;
            activity.loadingView.setVisibility(View.GONE);
            activity.player.setVisibility(View.VISIBLE);
            activity.player.updatePlayback();
            activity.player.seekTo(VideoEditPreviewActivity.fromType);
        }
        activity.savePending = true;
        activity.speedController.adaptSpeed(VideoEditPreviewActivity.editInfo.source,
                VideoEditPreviewActivity.editInfo, activity.player);
    }
}
