/*
 * Waits for a service-created signal, then opens the local-videos tab of the home screen and
 * reports a labelled settings analytics event.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.ServiceCreatedCallback;
import com.talrario.screen.recorder.main.HomeActivity;
import com.talrario.screen.recorder.report.AnalyticsReporter;

class LocalVideosCallback implements ServiceCreatedCallback {

    final SettingsFragment owner;

    LocalVideosCallback(final SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCreated() {
        // Uses the fragment's context at callback time, so the fragment must still be attached
        // when the service reports creation.
        HomeActivity.openTab(owner.getContext(), "localVideos");

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(
                "settings_details", "noti_access_opened", "settings");
    }
}
