/*
 * Negative-button handler for PartPictureDialog that only dismisses it, without calling the
 * dialog's BitmapCallback.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PartPictureDialog dialog;

    CancelClickListener(PartPictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        dialog.dismiss();
    }
}
