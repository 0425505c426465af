package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

/**
 * only a helper class to dismiss the dialog and finish the preview activity
 */

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final GifConvertActivity preview;

    ConfirmExitListener(GifConvertActivity preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog before finishing so it is not left attached to a finishing activity.
        dialog.dismiss();
        // Records the cancel before leaving, because nothing runs on this screen after finish().
        TrimEventLogger.trackTrimCancel();
        preview.finish();
    }
}
