/*
 * Handles changes to the shake switch. It saves the new setting, reports it and broadcasts
 * SHAKE_STOP_REC locally. It also enables or disables the sensitivity controls to match and
 * registers or unregisters the dialog's shake listener.
 */
package com.talrario.screen.recorder.main.settings.shake;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.brush.SizeSeekBar;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class ShakeSwitchCheckListener implements OnCheckedChangeListener {

    final SizeSeekBar seekBar;

    final ImageView icon;

    final TextView promptView;

    final ShakeSensitivityDialog dialog;


    ShakeSwitchCheckListener(ShakeSensitivityDialog dialog, SizeSeekBar seekBar, ImageView icon, TextView promptView) {
        this.dialog = dialog;
        this.seekBar = seekBar;
        this.icon = icon;
        this.promptView = promptView;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Saving, reporting and broadcasting happen only when the value differs from the stored
        // one. A repeated callback with the same state skips them but still refreshes the controls
        // and the sensor registration below.
        if (AppSettings.isShakeEnabled() != isChecked) {
            AppSettings.setShakeEnabled(isChecked);
            ShakeSensitivityDialog.reportSettingsEvent(isChecked ? "shake_open" : "shake_close", null);
            // Sent through LocalBroadcastManager, so only receivers in this app that are
            // registered for this action receive it.
            LocalBroadcastManager.getInstance(RecorderApplication.getAppContext()).sendBroadcast(new Intent("com.talrario.screen.recorder.action.SHAKE_STOP_REC"));
        }
        this.seekBar.setEnabled(isChecked);
        this.icon.setEnabled(isChecked);
        this.promptView.setEnabled(isChecked);
        if (isChecked) {
            dialog.registerSensor();
        } else {
            dialog.unregisterSensor();
        }
    }
}
