/*
 * Click handler for the usage-access row. It resets the row state and opens the usage-access
 * settings. It then schedules a guide step and records the request. The click event is reported
 * whether or not opening the settings fails.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.UsageAccessException;
import com.talrario.screen.recorder.utils.UsageAccessUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

class UsageAccessClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    UsageAccessClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.resetItemState(R.id.setting_item_usage);
        try {
            // 9834 is the request code passed along. Any result handling must compare against the
            // same number.
            UsageAccessUtils.openSettings(settingsFragment, 9834);

            // The guide runnable runs 200 ms later, after the settings screen has been asked to
            // open.
            TaskRunner.postDelayed(new UsageAccessGuideRunnable(this), 200);

            AppSettings.requestUsageAccess();
        } catch (UsageAccessException e) {
            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportError("settings_details", e);
        }
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "usage_access_click", "");
    }
}
