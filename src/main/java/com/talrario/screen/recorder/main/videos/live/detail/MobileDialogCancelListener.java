/*
 * Cancel handler for the mobile network dialog: it halts playback, pausing first only if a video
 * is loaded. It records the cancel choice and clears the dialog and initialisation flags.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

/**
 * 手机网络下取消观看, 则停止播放
 */
class MobileDialogCancelListener implements DialogInterface.OnCancelListener {

    final LiveDetailActivity2 activity;

    MobileDialogCancelListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.resumable) {
            activity.pausePlayer();
        }
        activity.stopPlayback();
        // NetworkStateListener later reads choice 0 as cancel and stops playback on the next
        // switch to mobile.
        AppSettings.setLastMobileChoice(0);
        dialog.dismiss();
        activity.dialogShowing = false;
        activity.needInitial = false;
    }
}
