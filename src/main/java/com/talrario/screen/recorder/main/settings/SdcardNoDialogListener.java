/*
 * Handles the decline button of the SD card dialog: it dismisses the dialog, then reports an
 * sdcard_no settings event with no extra data.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.DialogInterface;

class SdcardNoDialogListener implements DialogInterface.OnClickListener {
    final SdcardChoiceListener settings;

    SdcardNoDialogListener(SdcardChoiceListener settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingsFragment.reportSettingsEvent("sdcard_no", null);
    }
}
