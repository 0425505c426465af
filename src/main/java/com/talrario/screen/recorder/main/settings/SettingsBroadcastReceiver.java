/*
 * Keeps the settings fragment in step with state changes announced elsewhere in the app. Each
 * received action is matched against a fixed set of names and mapped to one update: a row's
 * checked state, the watermark switch, the save location, the shake-stop subtitle or the YouTube
 * logout item. Unknown actions fall through and are ignored.
 */
package com.talrario.screen.recorder.main.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class SettingsBroadcastReceiver extends BroadcastReceiver {
    final SettingsFragment owner;

    SettingsBroadcastReceiver(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing runs while the fragment is not added, because getContext returns null for a
        // detached fragment and several branches need it.
        if (this.owner.isAdded()) {
            String action = intent.getAction();
            // A storage mount change refreshes the shown video location, then is rebroadcast
            // locally as a save-location change so local listeners can update too.
            if (TextUtils.equals("com.talrario.screen.recorder.action.MEDIA_MOUNT_STATE_CHANGED", action)) {
                this.owner.refreshVideoLocation();
                LocalBroadcastManager.getInstance(this.owner.getContext()).sendBroadcast(new Intent("com.talrario.screen.recorder.action.SAVE_LOCATION_CHANGED"));
            } else if ("action_brush_enable_change".equals(action)) {
                // Each toggle branch reads a boolean extra that defaults to false, so a broadcast
                // without the extra unchecks the row.
                this.owner.refreshItemChecked(R.id.setting_item_brush, intent.getBooleanExtra("extra_brush_enable", false));
            } else if ("action_gif_enable_change".equals(action)) {
                this.owner.refreshItemChecked(R.id.setting_item_gifrec, intent.getBooleanExtra("extra_gif_enable", false));
            } else if ("action_show_touch_enable_change".equals(action)) {
                this.owner.refreshItemChecked(R.id.setting_item_showtouch, intent.getBooleanExtra("extra_show_touch_enable", false));
            } else if (TextUtils.equals(action, "com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED")) {
                // Opened maps to checked, while closed and error both map to unchecked; a null or
                // any other state leaves the camera row as it is.
                String state = intent.getStringExtra("state");
                if (TextUtils.equals(state, "state_closed")) {
                    this.owner.refreshItemChecked(R.id.setting_item_camera, false);
                } else if (TextUtils.equals(state, "state_opened")) {
                    this.owner.refreshItemChecked(R.id.setting_item_camera, true);
                } else if (TextUtils.equals(state, "state_error")) {
                    this.owner.refreshItemChecked(R.id.setting_item_camera, false);
                }
            } else if ("action_watermark_enable_change".equals(action)) {
                // The switch view may be null, but the fragment's watermark state is updated
                // either way.
                boolean enable = intent.getBooleanExtra("extra_watermark_enable", false);
                if (this.owner.watermarkSwitch != null) {
                    this.owner.watermarkSwitch.setChecked(enable);
                }
                this.owner.updateWatermarkState(enable);
            } else if ("action_screenshot_enable_change".equals(action)) {
                this.owner.refreshItemChecked(R.id.setting_item_screenshot, intent.getBooleanExtra("extra_screenshot_enable", false));
            } else if ("com.talrario.screen.recorder.action.SHAKE_STOP_REC".equals(action)) {
                // This action carries no extra; the subtitle is read again from SettingsBuilder's
                // shake-stop label.
                this.owner.setItemSubtitle(R.id.setting_item_shakestop, SettingsBuilder.getShakeStopLabel(this.owner.getContext()));
            } else if ("action_youtube_login".equals(action)) {
                boolean login = intent.getBooleanExtra("extra_youtube_login", false);
                Logger.info("SettingsFragment", "YouTube Login:" + login);
                // A new logout item is built on every login broadcast and handed to
                // toggleItemAfter with the logout and share item ids and the login flag.
                this.owner.toggleItemAfter(this.owner.createYoutubeLogoutItem(), R.id.setting_item_ytb_logout, R.id.setting_item_share, login);
                if (login) {
                    // The account name subtitle is set only on login, after toggleItemAfter has
                    // run.
                    this.owner.setItemSubtitle(R.id.setting_item_ytb_logout, AppSettings.getYoutubeAccountName());
                }
            }
        }
    }
}
