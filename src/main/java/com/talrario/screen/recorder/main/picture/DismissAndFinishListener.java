/*
 * Handles a dialog button press by reporting the stitch cancel, dismissing the dialog, and then
 * finishing the PictureStitchActivity it was built with.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final PictureStitchActivity activity;

    DismissAndFinishListener(PictureStitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reportStitchCancel();
        dialog.dismiss();
        activity.finish();
    }
}
