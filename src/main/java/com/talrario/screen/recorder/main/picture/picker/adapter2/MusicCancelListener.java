/*
 * Dialog button handler that, for whichever button it is attached to, dismisses the dialog and
 * then shows a short toast with the music download cancel message.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.DialogInterface;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Music cancel listener
 */
class MusicCancelListener implements DialogInterface.OnClickListener {

    final AudioViewHolder adapter;

    MusicCancelListener(AudioViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ToastUtils.showShort(R.string.durec_download_music_cancel);
    }

}
