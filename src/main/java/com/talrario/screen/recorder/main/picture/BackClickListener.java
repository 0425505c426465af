/*
 * Click handler for the stitch screen's back button that opens the same exit-confirmation dialog
 * the system back key shows.
 */
package com.talrario.screen.recorder.main.picture;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PictureStitchActivity activity;

    BackClickListener(PictureStitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
