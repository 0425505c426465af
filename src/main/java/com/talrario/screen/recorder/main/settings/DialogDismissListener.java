/*
 * Clears the fragment's watermarkSwitch reference when a dialog is dismissed, so the fragment no
 * longer keeps a switch from that dialog.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment settings;

    DialogDismissListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        settings.watermarkSwitch = null;
    }
}
