/*
 * Dismiss handler for the exit-confirmation dialog. Its onDismiss body is empty, so closing the
 * dialog leaves the activity's state as it was.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final GifConvertActivity activity;

    DismissListener(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
