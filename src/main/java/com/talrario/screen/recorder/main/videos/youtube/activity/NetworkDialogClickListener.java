/*
 * Any button on the network dialog runs this, because "which" is never checked. It does the same
 * resets as cancelling, also stores mobile data as allowed, and reports "network_dialog_cancel".
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

class NetworkDialogClickListener implements DialogInterface.OnClickListener {
    final YouTubePlayerActivity activity;

    NetworkDialogClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.needInitial = false;
        AppSettings.setNetworkDialogState(0);
        AppSettings.setMobileDataAllowed(true);
        dialog.dismiss();
        activity.networkDialogShown = false;
        activity.reportAction("network_dialog_cancel");
    }
}
