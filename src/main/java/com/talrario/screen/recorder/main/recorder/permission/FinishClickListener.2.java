package com.talrario.screen.recorder.main.recorder.permission;

import android.view.View;

/**
 * Any click on the view closes the guidance activity.
 */
class FinishClickListener implements View.OnClickListener {
    final MiuiGuidanceActivity alertDialogActivity;

    FinishClickListener(MiuiGuidanceActivity activity) {
        this.alertDialogActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.alertDialogActivity.finish();
    }
}
