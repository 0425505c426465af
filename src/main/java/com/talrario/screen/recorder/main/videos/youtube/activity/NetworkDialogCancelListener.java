/*
 * When the network dialog is cancelled, this resets the stored dialog state to 0, dismisses the
 * dialog and clears both the networkDialogShown and needInitial flags. Unlike the click listener,
 * it leaves the mobile-data setting unchanged.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

class NetworkDialogCancelListener implements DialogInterface.OnCancelListener {
    final YouTubePlayerActivity activity;

    NetworkDialogCancelListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppSettings.setNetworkDialogState(0);
        dialog.dismiss();
        activity.networkDialogShown = false;
        activity.needInitial = false;
    }
}
