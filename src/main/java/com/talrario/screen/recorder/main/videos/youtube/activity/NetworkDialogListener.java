/*
 * Confirm handler for the mobile-network dialog. It starts or resumes playback, stores the accept,
 * closes the dialog and reports the action.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

class NetworkDialogListener implements DialogInterface.OnClickListener {
    final YouTubePlayerActivity activity;

    NetworkDialogListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // With no loaded video, it initializes the player with auto-play, loads the video and
        // marks needInitial; a loaded video only resumes.
        if (!activity.pendingResume) {
            activity.playerView.setAutoPlay(true);
            activity.playerView.initialize();
            activity.loadVideo();
            activity.needInitial = true;
        } else {
            activity.playerView.play();
        }
        // Persisting choice 1 with the shown flag makes ActivityNetworkMonitor skip the dialog on
        // later mobile switches and treat them as accepted.
        AppSettings.setMobileDialogChoice(1);
        AppSettings.setMobileDialogShown(true);
        dialog.dismiss();
        activity.networkDialogShown = false;
        activity.reportAction("network_dialog_confirm");
    }
}
