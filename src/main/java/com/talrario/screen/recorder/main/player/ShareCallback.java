package com.talrario.screen.recorder.main.player;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShareCallback implements ShareListener {
    final CompletionListener2 host;

    ShareCallback(CompletionListener2 host) {
        this.host = host;
    }

    @Override
    public void onShared(String editEngine, String shareTo) {
        // The flag is cleared on both outcomes, so another share can start.
        host.activity.shareInProgress = false;
        // Example: engine "x" with an empty target gives "playend_x". With target "y" it gives
        // "playend_x_y".
        String label = "playend_" + editEngine + (TextUtils.isEmpty(shareTo) ? "" : ("_" + shareTo));
        AnalyticsReporter.getInstance().reportLabelEvent("record_details", "share_click", label);
    }

    @Override
    public void onCancel() {
        host.activity.shareInProgress = false;
    }
}
