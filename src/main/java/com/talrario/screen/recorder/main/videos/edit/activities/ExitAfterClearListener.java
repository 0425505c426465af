/*
 * Confirms leaving the editor from a dialog. It closes the dialog, records the confirmation and
 * then finishes the activity.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

import com.talrario.screen.recorder.main.videos.edit.VideoEditReporter;

class ExitAfterClearListener implements DialogInterface.OnClickListener{
    final BaseVideoEditActivity activity;
    ExitAfterClearListener(BaseVideoEditActivity baseVideoEditActivity) {
    this.activity = baseVideoEditActivity;
}
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before finish so it does not outlive the activity window.
        dialogInterface.dismiss();
        // Reporting comes before finish, so the event is sent even if the activity is then torn
        // down.
        VideoEditReporter.reportExitConfirmed();
        activity.finish();
    }
}
