/*
 * Dialog button listener for the preview activity. It closes the dialog and does nothing more, so
 * no state changes.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final VideoEditPreviewActivity activity;
    DismissListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closing the dialog is the only effect.
        dialogInterface.dismiss();
    }
}
