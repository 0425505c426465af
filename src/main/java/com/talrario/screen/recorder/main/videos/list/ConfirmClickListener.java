package com.talrario.screen.recorder.main.videos.list;

import android.view.View;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.ui.CustomDialog;

/**
 * Confirm button of the repair dialog. It passes true to startRepair, then dismisses the dialog
 * and reports.
 */
class ConfirmClickListener implements View.OnClickListener {
    final RepairVideoHolder owner;
    final CustomDialog dialog;

    ConfirmClickListener(RepairVideoHolder vh, CustomDialog dialog) {
        this.owner = vh;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.startRepair(true);
        this.dialog.dismiss();
        LocalVideoReporter.reportRepairVertical();
    }
}
