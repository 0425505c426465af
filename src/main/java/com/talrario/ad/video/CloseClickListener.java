/*
 * Click listener set on the close view in onCreate; a tap finishes the activity, which then runs
 * its onDestroy cleanup.
 */
package com.talrario.ad.video;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FullScreenVideoActivity activity;

    CloseClickListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
