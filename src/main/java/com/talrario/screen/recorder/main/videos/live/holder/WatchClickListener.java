/*
 * Handles the dialog's watch button. It clears the static autoPlay flag so no card asks again,
 * opens the detail screen for the holder's entry, and then dismisses the dialog.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class WatchClickListener implements DialogInterface.OnClickListener {

    final VideoViewHolder holder;

    WatchClickListener(VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Logger.info("lvvdhldr", "positive click......");
        VideoViewHolder.autoPlay = false;
        holder.openDetail();
        holder.dialog.dismiss();
    }
}
