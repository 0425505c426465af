package com.talrario.screen.recorder.main.recorder.permission;

import android.view.View;

/**
 * A click on the close button closes the guidance activity.
 */
class CloseClickListener implements View.OnClickListener {
    final MiuiGuidanceActivity alertDialogActivity;

    CloseClickListener(MiuiGuidanceActivity activity) {
        this.alertDialogActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.alertDialogActivity.finish();
    }
}
