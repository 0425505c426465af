/*
 * Dialog button listener whose click only dismisses the dialog, so the GIF preview activity stays
 * open and, unlike the exit confirmation path, no cancel event is logged.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

/**
 * only a helper class to dismiss the dialog
 */

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final GifConvertPreviewActivity activity;

    DismissOnClickListener(GifConvertPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
