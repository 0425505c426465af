/*
 * Turns the cancelling of a dialog into a failure report by passing the stored callback and code 1
 * to RecordAudioPermission.notifyFailure.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final AudioPermissionCallback callback;

    CancelDialogListener(AudioPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RecordAudioPermission.notifyFailure(this.callback, 1);
    }
}
