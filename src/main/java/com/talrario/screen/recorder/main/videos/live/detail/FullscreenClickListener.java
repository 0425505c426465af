/*
 * Toggles the activity's fullscreen mode on each click, logs the analytics event and writes the
 * resulting state to the log.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.utils.Logger;

class FullscreenClickListener implements View.OnClickListener {
    final LiveDetailActivity2 activity;

    FullscreenClickListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setFullscreen(!this.activity.fullscreen);
        LiveAnalytics.logFullscreen();
        // Logged after the toggle, so the value shown is whatever setFullscreen left in the field.
        Logger.info("lda", "fullscreen click listener:" + this.activity.fullscreen);
    }
}
