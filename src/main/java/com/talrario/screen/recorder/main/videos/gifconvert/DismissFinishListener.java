/*
 * Finishes the given GIF conversion activity whenever the dialog it is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {

    final GifConvertActivity activity;

    DismissFinishListener(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
