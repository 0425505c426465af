/*
 * Handles the confirm button of the download prompt. It sets the shared
 * OnlineMusicFragment.initialized flag, so later play and download taps skip their prompts, then
 * dismisses the dialog, starts the download and reports the confirmation.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.picture.picker.fragment.OnlineMusicFragment;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final AudioViewHolder holder;

    DownloadConfirmListener(AudioViewHolder audioViewHolder) {
        this.holder = audioViewHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        OnlineMusicFragment.initialized = true;
        dialogInterface.dismiss();
        AudioViewHolder audioViewHolder = this.holder;
        audioViewHolder.startDownload(audioViewHolder.music);
        this.holder.reportEvent("musicdown_nowifi_ok", null);
    }
}
