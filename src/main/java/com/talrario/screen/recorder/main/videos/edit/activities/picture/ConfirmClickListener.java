/*
 * Positive-button handler for PartPictureDialog. It logs the confirm event, passes the picture
 * view's part bitmap to the dialog's listener if one is set, then dismisses.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PartPictureDialog dialog;

    ConfirmClickListener(PartPictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        TrimEventLogger.trackImageAdjustOk();
        if (dialog.listener != null) {
            // The bitmap is read at click time, from the view's current state.
            dialog.listener.onBitmapReady(dialog.pictureView.getPartBitmap());
        }
        dialog.dismiss();
    }
}
