/*
 * Only reports a "next_auto_cancel" action. It changes no playback or playlist state.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.view.View;

class NextAutoCancelListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    NextAutoCancelListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reportAction("next_auto_cancel");
    }
}
