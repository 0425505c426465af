/*
 * Positive-button handler for the mobile network warning: it stores the skip-warning setting, then
 * cancels the dialog.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

/**
 * 点击ok关闭dialog
 */
class DialogOkListener implements DialogInterface.OnClickListener {

    final LiveDetailActivity2 activity;

    DialogOkListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.setSkipMobileWarning(true);
        // cancel() is used rather than dismiss(), so a cancel listener set on the dialog also
        // runs.
        dialog.cancel();
    }
}
