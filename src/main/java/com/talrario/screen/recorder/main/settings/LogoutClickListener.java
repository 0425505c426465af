/*
 * Guards the YouTube logout item. While the live stream manager reports a started stream, a tap
 * only shows a short warning toast. Otherwise the fragment shows its logout dialog.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    LogoutClickListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (LiveStreamManager.getInstance(this.owner.getContext()).isStarted()) {
            ToastUtils.showShort(R.string.durec_can_not_logout_warn);
        } else {
            this.owner.showYoutubeLogoutDialog();
        }
    }
}
