package com.talrario.screen.recorder.main.settings;

import android.content.DialogInterface;

import com.talrario.screen.recorder.config.AppSettings;

class SdcardConfirmListener implements DialogInterface.OnClickListener {

    final SdcardChoiceListener owner;
    final int position;
    final String label;

    SdcardConfirmListener(final SdcardChoiceListener owner, final int position, final String label) {
        this.owner = owner;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The confirmation flag and the app-folder fallback are stored before the location is
        // saved and the dialog closed.
        AppSettings.setSdcardConfirmed(true);
        AppSettings.setSdcardEnabled(true);
        owner.saveInternalLocation(position, label);
        dialog.dismiss();

        // This event carries no label, so null is passed.
        SettingsFragment.reportSettingsEvent("sdcard_ok", null);
    }
}
