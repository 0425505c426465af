/*
 * Handles the cancel button of the play prompt by closing the dialog and showing a cancel toast.
 * The shared OnlineMusicFragment.initialized flag is left unchanged, so the next play tap on that
 * network type prompts again.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.DialogInterface;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PlayCancelListener implements DialogInterface.OnClickListener {
    final AudioViewHolder holder;

    PlayCancelListener(AudioViewHolder audioViewHolder) {
        this.holder = audioViewHolder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ToastUtils.showShort(R.string.durec_play_music_cancel);
    }
}
