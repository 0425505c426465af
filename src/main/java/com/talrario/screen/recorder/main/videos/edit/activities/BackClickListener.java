/*
 * Routes a view click to the preview activity's back handling, so the button behaves exactly like
 * the system back key.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoEditPreviewActivity activity;

    BackClickListener(VideoEditPreviewActivity videoEditPreviewActivity) {
        this.activity = videoEditPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
