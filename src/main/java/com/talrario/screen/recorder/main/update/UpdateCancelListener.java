/*
 * Handles cancelling the update dialog by telling the listener, if set, that the user chose later,
 * passing whether the update was forced.
 */
package com.talrario.screen.recorder.main.update;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final AppUpdateManager owner;
    final boolean forced;

    UpdateCancelListener(AppUpdateManager owner, boolean forced) {
        this.owner = owner;
        this.forced = forced;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (owner.listener != null) {
            owner.listener.onLater(forced);
        }
    }
}
