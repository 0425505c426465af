/*
 * Closes the settings screen by finishing the activity when the bound view is clicked.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ScreenDisplaySettingsActivity activity;

    CloseClickListener(ScreenDisplaySettingsActivity params) {
        this.activity = params;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
