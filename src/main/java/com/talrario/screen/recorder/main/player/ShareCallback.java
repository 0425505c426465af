/*
 * Share outcome listener that clears the activity's share-in-progress flag on both success and
 * cancel, and on success reports a share click labelled with the target and any attach info.
 */
package com.talrario.screen.recorder.main.player;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShareCallback implements ShareListener {
    final PlaybackEndListener host;

    ShareCallback(PlaybackEndListener host) {
        this.host = host;
    }

    @Override
    public void onShared(String shareTarget, String attachInfo) {
        host.activity.shareInProgress = false;
        // Example: target "x" with empty attach info gives "playend_x". With attach info "y" it
        // gives "playend_x_y".
        String label = "playend_" + shareTarget + (TextUtils.isEmpty(attachInfo) ? "" : ("_" + attachInfo));
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "share_click", label);
    }

    @Override
    public void onCancel() {
        // A cancelled share reports no analytics event.
        host.activity.shareInProgress = false;
    }
}
