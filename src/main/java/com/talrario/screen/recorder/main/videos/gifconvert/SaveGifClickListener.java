/*
 * Save button of the exit-confirmation dialog. It dismisses the dialog first, then has the
 * activity convert the selected range to a GIF.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

class SaveGifClickListener implements DialogInterface.OnClickListener {

    final GifConvertActivity activity;

    SaveGifClickListener(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startGifConversion();
    }

}
