/*
 * Positive-click handler for a dialog that starts playback. A player that cannot resume is reset
 * with autoplay and the video is reloaded; otherwise it simply plays. Either way the mobile
 * network setting is saved as allowed, the dialog is closed and the activity's dialogShowing flag
 * is cleared.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

class ConfirmPlayListener implements DialogInterface.OnClickListener {
    final LiveDetailActivity2 activity;

    ConfirmPlayListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!this.activity.resumable) {
            this.activity.playerView.setAutoPlay(true);
            this.activity.playerView.reset();
            this.activity.loadVideo();
            this.activity.needInitial = true;
        } else {
            this.activity.playerView.play();
        }

        AppSettings.setMobileNetworkChoice(1);
        AppSettings.setMobileNetworkAllowed(true);
        dialog.dismiss();
        this.activity.dialogShowing = false;
    }
}
