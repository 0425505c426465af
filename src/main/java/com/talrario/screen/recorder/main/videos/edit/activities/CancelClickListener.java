/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving the edit screen
 * open.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final BaseVideoEditActivity activity;


    CancelClickListener(BaseVideoEditActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
