/*
 * Reports each completed share as a "share" event whose category is "noti_" plus the app name,
 * plus "_" and the channel when one is given; a cancel reports nothing.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.share.ShareListener;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class ShareReportListener implements ShareListener {

    final RecordNotification owner;

    ShareReportListener(RecordNotification owner) {
        this.owner = owner;
    }

    @Override
    public void onShared(String app, String channel) {
        String labelName = "noti_";
        String category = labelName + app;
        // With app "x" and channel "y" the category is "noti_x_y"; a null or empty channel gives
        // "noti_x".
        if (!TextUtils.isEmpty(channel)) {
            category += "_" + channel;
        }

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details", "share", category);
    }

    @Override
    public void onCancel() {

    }
}
