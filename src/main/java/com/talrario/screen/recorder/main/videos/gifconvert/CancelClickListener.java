/*
 * Positive-button handler for the playback error dialog. It only dismisses the dialog, and the
 * DismissFinishListener set on the same dialog decides what happens next.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final GifConvertActivity activity;

    CancelClickListener(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
