package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * Acts only on LIVE_AUTH broadcasts whose from extra equals live_stream_create.
 */
class LiveSettingAuthReceiver extends BroadcastReceiver {
    final YoutubeLiveSettingActivity owner;

    LiveSettingAuthReceiver(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        this.owner = youtubeLiveSettingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "LIVE_AUTH")) {
            String from = intent.getStringExtra("from");
            Logger.info("Ytblsa", "action_live_auth:" + from);
            if (TextUtils.equals(from, "live_stream_create")) {
                // A missing extra counts as failure. Failure hides the progress bar and shows the
                // permission prompt with the app name filled in twice.
                boolean result = intent.getBooleanExtra("auth_result", false);
                Logger.info("Ytblsa", "LiveStreamManager, action_live_auth:" + result);
                if (result) {
                    // On success the progress bar is left as it is while the channel name
                    // refreshes.
                    this.owner.refreshChannelName();
                    return;
                }
                this.owner.shareProgressBar.setVisibility(View.GONE);
                String appName = this.owner.getString(R.string.app_name);
                ToastUtils.showShort(this.owner.getString(R.string.durec_obtail_permission_prompt, appName, appName));
            }
        }
    }
}
