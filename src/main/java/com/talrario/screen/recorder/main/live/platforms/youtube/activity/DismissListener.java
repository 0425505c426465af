package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.DialogInterface;

/**
 * The result screen exists only to hold its dialog, so it closes when the dialog is dismissed.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    final YoutubeLiveResultActivity owner;

    DismissListener(YoutubeLiveResultActivity youtubeLiveResultActivity) {
        this.owner = youtubeLiveResultActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.finish();
    }
}
