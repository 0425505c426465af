/*
 * Forwards a dialog cancel, from the cancel button or a touch outside, to the SpeedDialog's
 * callback, and does nothing when no callback is set.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SpeedDialog dialog;

    DialogCancelListener(SpeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}
