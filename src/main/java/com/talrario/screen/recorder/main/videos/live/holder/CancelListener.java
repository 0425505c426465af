/*
 * Handles cancelling the mobile data warning dialog; it only writes a log line, so no detail
 * screen opens.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class CancelListener implements DialogInterface.OnCancelListener {

    final VideoViewHolder holder;

    CancelListener(VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Logger.info("lvvdhldr", "cancel......");
    }

}
