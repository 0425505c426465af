package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ShowEditFailedRunnable implements Runnable {
    final CheckVideoRunnable owner;

    ShowEditFailedRunnable(CheckVideoRunnable checkVideoRunnable) {
        this.owner = checkVideoRunnable;
    }

    @Override
    public void run() {
        // Shows the failure toast with the application context, then hides the loading view.
        ToastUtils.showShort(owner.activity.getApplicationContext(), R.string.durec_failed_to_edit_video);
        owner.activity.loadingView.setVisibility(View.GONE);
    }
}
