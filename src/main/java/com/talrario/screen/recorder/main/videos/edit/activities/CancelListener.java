/*
 * Dialog button listener that only dismisses the dialog, leaving the edit activity open and its
 * state unchanged.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final VideoEditActivity host;
    CancelListener(VideoEditActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing else runs here, so choosing this button keeps the user on the current screen.
        dialogInterface.dismiss();
    }
}
