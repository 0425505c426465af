/*
 * Listens for live logout and live authorization broadcasts on behalf of the YouTube login screen.
 * A logout closes the screen. An authorization result from the stream-create or avatar-manager
 * sources either builds fresh live settings and hands them to the shared LiveStreamManager, or
 * restores the screen to its not-live state with a permission toast. It writes the host's
 * liveSettings and starting fields directly.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YoutubeLiveManager;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LiveAuthReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LiveAuthReceiver(LoginActivity host) {
        activity = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("LIVE_LOGOUT".equals(action)) {
            activity.finish();
        } else if (TextUtils.equals(action, "LIVE_AUTH")) {
            String source = intent.getStringExtra("from");
            Logger.info("ytbcla", "action_live_auth:" + source);

            // Authorization broadcasts from any other "from" value, including a missing one, are
            // logged and otherwise ignored.
            if (TextUtils.equals(source, "live_stream_create")
                    || TextUtils.equals(source, "avatar_manager")) {
                // A missing "auth_result" extra defaults to false and is handled as a failed
                // authorization.
                boolean result = intent.getBooleanExtra("auth_result", false);

                Logger.info("ytbcla", "LiveStreamManager, action_live_auth:" + result);
                if (result) {
                    // The title input is stored as the token and the description input as the
                    // title. A new settings object replaces any previous one on the host before it
                    // is registered with LiveStreamManager.
                    String accountId = activity.getTitleInput();
                    String title = activity.getDescriptionInput();
                    activity.liveSettings = new YouTubeLiveSettings();
                    activity.liveSettings.setToken(accountId);
                    activity.liveSettings.setTitle(title);
                    LiveStreamManager.getInstance(activity).setLiveInfo(activity.liveSettings);

                    YoutubeLiveManager liveManager = new YoutubeLiveManager(context, activity.liveSettings);
                    // The settings are registered even when the token text is empty, but prepare
                    // is only called with a non-empty token.
                    if (!TextUtils.isEmpty(accountId)) {
                        LiveStreamManager.getInstance(activity).prepare(liveManager);
                    }
                } else {
                    Logger.info("ytbcla", "onLiveAuthFailed");
                    String product = activity.getString(R.string.app_name);
                    // The app name fills both placeholders of the permission prompt.
                    String info = activity.getString(R.string.durec_obtail_permission_prompt, product, product);
                    ToastUtils.showShort(info);
                    // Clearing starting before setLiveState lets other callbacks, such as the
                    // status receiver, update the VIP views again.
                    activity.starting = false;
                    activity.setLiveState(false, null);
                }
            }
        }
    }
}
