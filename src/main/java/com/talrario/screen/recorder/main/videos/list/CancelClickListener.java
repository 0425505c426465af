package com.talrario.screen.recorder.main.videos.list;

import android.view.View;

import com.talrario.screen.recorder.main.videos.adapter.LocalVideoReporter;
import com.talrario.screen.recorder.ui.CustomDialog;

/**
 * Cancel button of the repair dialog. It passes false to startRepair, then dismisses the dialog
 * and reports.
 */
class CancelClickListener implements View.OnClickListener {
    final RepairVideoHolder owner;
    final CustomDialog dialog;

    CancelClickListener(RepairVideoHolder vh, CustomDialog dialog) {
        this.owner = vh;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.startRepair(false);
        this.dialog.dismiss();
        LocalVideoReporter.reportRepairHorizontal();
    }
}
