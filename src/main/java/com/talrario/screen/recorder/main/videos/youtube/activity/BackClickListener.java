/*
 * Routes the back button through the activity's onBackPressed while fullscreen, and otherwise
 * finishes the activity directly.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    BackClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.fullscreen) {
            activity.onBackPressed();
        } else {
            activity.finish();
        }
    }
}
