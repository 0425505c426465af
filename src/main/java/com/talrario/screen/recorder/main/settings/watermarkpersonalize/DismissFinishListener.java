/*
 * Dialog button handler that closes the dialog and finishes the activity without saving;
 * PersonalizeActivity uses it as the negative button of its save prompt.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {

    final PersonalizeActivity activity;

    DismissFinishListener(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
