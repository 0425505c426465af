/*
 * Runs when the notification monitor service reports that it was created after access was granted.
 * It clears the service's create listener, opens the home screen on the local videos tab, hides
 * the activity's floating window if one exists, and logs an analytics label event marking
 * notification access as opened.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;

import com.talrario.screen.recorder.NotificationMonitorService;
import com.talrario.screen.recorder.ServiceCreatedCallback;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class NotificationAccessOpenedCallback implements ServiceCreatedCallback {
    final NotificationAccessActivity activity;

    NotificationAccessOpenedCallback(NotificationAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceCreated() {
        NotificationMonitorService.setCreateListener(null);
        Context context = activity.getApplicationContext();
        HomeActivity.openTab(context, "localVideos");
        if (null != activity.floatingWindow) {
            activity.floatingWindow.hide();
        }
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "noti_access_opened", "splash");
    }
}
