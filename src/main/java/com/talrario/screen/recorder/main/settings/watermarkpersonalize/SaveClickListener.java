/*
 * Positive button of the save prompt: it saves the preview's watermarks, then closes the dialog
 * and finishes the activity.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.content.DialogInterface;

class SaveClickListener implements DialogInterface.OnClickListener {

    final PersonalizeActivity activity;

    SaveClickListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveWatermarks();
        dialog.dismiss();
        activity.finish();
    }
}
