package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

/**
 * only a helper class to finish the activity once the dialog is dismissed
 */

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds the activity so that closing the dialog also closes the screen behind it.
     */
    final GifConvertPreviewActivity activity;

    FinishOnDismissListener(GifConvertPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal of the dialog it is attached to, not only on button clicks.
        activity.finish();
    }
}
