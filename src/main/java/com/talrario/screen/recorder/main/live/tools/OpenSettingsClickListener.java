/*
 * Confirm-button handler for the overlay permission dialog: it dismisses the dialog first, then
 * tries to open the overlay permission settings page for the stored context.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.Context;
import android.content.DialogInterface;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    OpenSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OverlayPermissionHelper.openOverlayPermissionSettings(this.context);
    }
}
