/*
 * Cancel button handler: cancelling the dialog makes Android run its cancel listener, so the
 * callback's onCancel still fires.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SpeedDialog dialog;

    CancelClickListener(SpeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.cancel();
    }
}
