/*
 * Handles the watermark row. It persists the choice and broadcasts it locally under
 * action_watermark_enable_change with the state as an extra. It then reports watermark_open or
 * watermark_close, and finally marks the settings as changed.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class WatermarkSwitchListener implements OnCheckedChangeListener {
    final FloatingToolbox toolbox;

    WatermarkSwitchListener(FloatingToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        AppSettings.setWatermarkEnabled(checked);
        Intent intent = new Intent("action_watermark_enable_change");
        intent.putExtra("extra_watermark_enable", checked);
        // This is a local broadcast only. FloatingToolbox's receiver does not listen for this
        // action, so the toolbox's own switch gets no update from it.
        LocalBroadcastManager.getInstance(toolbox.context).sendBroadcast(intent);
        if (checked) {
            toolbox.reportSetting("watermark_open");
        } else {
            toolbox.reportSetting("watermark_close");
        }
        AppSettings.markChanged(true);
    }
}
