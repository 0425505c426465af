package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

/**
 * Dialog confirm button: dismisses the dialog, then starts the save through confirmEdit.
 */
class SaveConfirmListener implements DialogInterface.OnClickListener {

    final BaseVideoEditActivity activity;


    SaveConfirmListener(BaseVideoEditActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.confirmEdit();
    }
}
