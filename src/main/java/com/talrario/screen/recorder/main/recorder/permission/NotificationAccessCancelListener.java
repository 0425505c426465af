/*
 * Handles cancelling the notification access guidance dialog: shows a short failure toast
 * formatted with the app name, reports "noti_access_close" labelled "outside", then finishes the
 * activity.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class NotificationAccessCancelListener implements DialogInterface.OnCancelListener {
    final NotificationAccessActivity activity;

    NotificationAccessCancelListener(NotificationAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ToastUtils.showShort(
			activity.getString(
	                    R.string.durec_open_notification_access_fail,
	                    activity.getString(R.string.app_name)
	        )
		);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(
            "settings_details",
            "noti_access_close",
            "outside"
        );
        // Ends the guidance flow; after a cancel, the settings path in openListenerSettings is not
        // taken.
        activity.finish();
    }
}
