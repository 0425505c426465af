/*
 * Handles the edit toolbar: back goes through the activity's onBackPressed, and save starts
 * confirmEdit.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screenrecorder.R;

class ToolbarClickListener implements View.OnClickListener {

    final BaseVideoEditActivity activity;


    ToolbarClickListener(BaseVideoEditActivity activity) {
        this.activity = activity;
        
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.durec_back:
                activity.onBackPressed();
                break;
            case R.id.durec_save:
                // Save taps do nothing while the activity is finishing or destroyed, or while its
                // loading view is visible.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.loadingView.getVisibility() != View.VISIBLE) {
                    activity.confirmEdit();
                }
                break;
        }
    }
}
