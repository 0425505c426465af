/*
 * Click handler for the back control of LiveDetailActivity2: in fullscreen it goes through the
 * activity's onBackPressed, otherwise it finishes the activity directly.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LiveDetailActivity2 activity;

    BackClickListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fullscreen) {
            activity.onBackPressed();
        } else {
            activity.finish();
        }
    }
}
