/*
 * Handles the dialog's negative button: it logs, then dismisses the holder's dialog without
 * opening the detail screen and leaves the static autoPlay flag unchanged.
 */
package com.talrario.screen.recorder.main.videos.live.holder;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final VideoViewHolder holder;

    NegativeClickListener(VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Logger.info("lvvdhldr", "Negative click......");
        holder.dialog.dismiss();
    }

}
