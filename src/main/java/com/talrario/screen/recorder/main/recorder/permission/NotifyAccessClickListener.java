/*
 * Positive-button handler for the notification-access dialog: it dismisses the dialog, opens the
 * listener settings through the owner, reports noti_access_ok with a label the owner builds from
 * fromSettings, and finishes the owner.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

import com.talrario.screen.recorder.report.AnalyticsReporter;

class NotifyAccessClickListener implements DialogInterface.OnClickListener {
    final NotificationAccessActivity owner;
    final boolean fromSettings;

    NotifyAccessClickListener(NotificationAccessActivity owner, boolean fromSettings) {
        this.owner = owner;
        this.fromSettings = fromSettings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.openListenerSettings();
        AnalyticsReporter.getInstance().reportLabelEvent("settings_details", "noti_access_ok", this.owner.buildReportLabel(this.fromSettings));
        this.owner.finish();
    }
}
