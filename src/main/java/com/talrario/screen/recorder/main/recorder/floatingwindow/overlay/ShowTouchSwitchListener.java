/*
 * Handles the show-touches row. It stores the choice and writes the system show_touches value. It
 * then broadcasts the checked state locally under action_show_touch_enable_change, and reports
 * touch_open or touch_close.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.RecordService;
import com.talrario.screen.recorder.main.settings.SettingsBuilder;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;
import com.talrario.screen.recorder.utils.SettingsUtils;

class ShowTouchSwitchListener implements OnCheckedChangeListener {
    final FloatingToolbox toolbox;

    ShowTouchSwitchListener(FloatingToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // The stored flag keeps the user's choice even when the system value below is written as
        // 0.
        SettingsBuilder.setRecordingFlag(checked);
        // The system touch indicator is only turned on while a recording is running
        if (checked && RecordService.getInstance(RecorderApplication.getAppContext())
                .isRecording()) {
            // 1 is written only when the switch is on and RecordService reports a recording in
            // progress. Switching on while idle writes 0.
            SettingsUtils.putInt(toolbox.context, "show_touches", 1);
        } else {
            SettingsUtils.putInt(toolbox.context, "show_touches", 0);
        }
        // The broadcast carries the switch state, not the system value that was just written.
        Intent intent = new Intent("action_show_touch_enable_change");
        intent.putExtra("extra_show_touch_enable", checked);
        LocalBroadcastManager.getInstance(toolbox.context).sendBroadcast(intent);
        if (checked) {
            toolbox.reportSetting("touch_open");
        } else {
            toolbox.reportSetting("touch_close");
        }
    }
}
