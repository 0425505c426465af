/*
 * On a tap of the notification-access row, resets that item's state, opens the system
 * notification-listener settings, schedules a delayed follow-up task, records that the row was
 * clicked and reports an analytics event.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.NotificationListenerUtils;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

class NotiPermissionClickListener implements View.OnClickListener {
    final SettingsFragment settings;

    NotiPermissionClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        this.settings.resetItemState(R.id.setting_item_noti_permission);
        NotificationListenerUtils.openListenerSettings(this.settings.getContext());
        // Runs 200 ms after the settings screen is requested; the task gets this listener, whose
        // settings field points at the fragment.
        TaskRunner.postDelayed(new FloatingWindowRunnable(this), 200);
        AppSettings.setNotiAccessClicked();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("settings_details", "noti_access_click", "");
    }

}
