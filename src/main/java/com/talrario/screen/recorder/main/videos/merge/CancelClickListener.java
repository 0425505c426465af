/*
 * Cancel button on the merge progress view: stops the stitcher if one exists, then logs the
 * cancel.
 */
package com.talrario.screen.recorder.main.videos.merge;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MergeActivity activity;

    CancelClickListener(final MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The merger stays null until mergeVideos first runs, for example while the size dialog is
        // still showing.
        if (activity.merger != null) {
            activity.merger.cancel();
        }
        activity.trackEvent("save_video_cancel", null);
    }
}
