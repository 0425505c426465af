package com.talrario.screen.recorder.main.videos.list;

import android.view.View;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.ui.CustomDialog;

/**
 * Confirm button of the repair dialog. It passes true to confirmDelete, then dismisses the dialog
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
        RepairVideoHolder.confirmDelete(this.owner, true);
        this.dialog.dismiss();
        LocalVideoReporter.reportRepairVertical();
    }
}
