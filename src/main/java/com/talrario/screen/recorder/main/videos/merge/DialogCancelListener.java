/*
 * When the size-mismatch dialog is dismissed without confirming, the picker reopens with the
 * previous selection and "merge_cancel" is logged.
 */
package com.talrario.screen.recorder.main.videos.merge;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MergeActivity activity;

    DialogCancelListener(final MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        activity.reopenPicker();
        activity.trackEvent("merge_cancel", null);
    }
}
