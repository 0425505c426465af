/*
 * Dialog button listener whose click only dismisses the dialog it belongs to; the stitch activity
 * reference is kept but onClick does not read it.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PictureStitchActivity activity;
    DismissClickListener(PictureStitchActivity pictureStitchActivity) {
        activity = pictureStitchActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
