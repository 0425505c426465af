/*
 * Click handler for the picture dialog that hands the picture view's bitmap to the dialog's
 * callback and then closes the dialog.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.PartImageView;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final PartPictureDialog dialog;

    DialogConfirmListener(PartPictureDialog partPictureDialog) {
        dialog = partPictureDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PartImageView partImageView = dialog.getPictureView();
        // The bitmap is delivered only when both the callback and the view exist; the dismiss
        // below runs either way, for any button.
        if (dialog.callback != null && partImageView != null) {
            dialog.callback.onBitmapReady(partImageView.getPartBitmap());
        }
        dialog.dismiss();
    }
}
