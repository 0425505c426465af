/*
 * Finishes the owning RecordResultActivity when the result dialog is dismissed, so closing the
 * dialog also closes the activity, which has no content of its own.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {
    final RecordResultActivity activity;

    DismissFinishListener(RecordResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        activity.finish();
    }
}
