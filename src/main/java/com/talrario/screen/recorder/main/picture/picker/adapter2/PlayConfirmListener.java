/*
 * Handles the confirm button of the play prompt. It sets the shared
 * OnlineMusicFragment.initialized flag so later play and download taps skip their prompts, plays
 * the holder's item, then closes the dialog and reports the confirmation.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.picture.picker.fragment.OnlineMusicFragment;

class PlayConfirmListener implements DialogInterface.OnClickListener {
    final AudioViewHolder holder;

    PlayConfirmListener(AudioViewHolder audioViewHolder) {
        this.holder = audioViewHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        OnlineMusicFragment.initialized = true;
        this.holder.playMusic(this.holder.music);
        dialogInterface.dismiss();
        this.holder.reportEvent("musicplay_nowifi_ok", null);
    }
}
