/*
 * Handles the result of a share started from the player. Both outcomes clear the activity's
 * share-in-progress flag. A finished share is reported to analytics, and a cancelled one resumes
 * playback if it stopped.
 */
package com.talrario.screen.recorder.main.player;

import android.text.TextUtils;

import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShareListener implements com.talrario.screen.recorder.main.share.ShareListener {
    final ShareClickListener controller;

    ShareListener(ShareClickListener listener) {
        this.controller = listener;
    }

    @Override
    public void onShared(String shareTarget, String state) {
        this.controller.activity.shareInProgress = false;
        // An empty state drops the suffix: target "x" gives "player_x", and state "y" makes it
        // "player_x_y".
        String label = "player_" + shareTarget + (TextUtils.isEmpty(state) ? "" : "_" + state);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("local_details", "share", label);
    }

    @Override
    public void onCancel() {
        this.controller.activity.shareInProgress = false;
        if (!this.controller.activity.videoView.isPlaying()) {
            this.controller.activity.resumePlayback();
        }
    }
}
