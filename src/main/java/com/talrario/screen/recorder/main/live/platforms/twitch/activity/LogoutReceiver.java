/*
 * Finishes the TwitchCreateLiveActivity it was built with when it receives an intent whose action
 * is LIVE_LOGOUT.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 检测注销广播，
 * 注销时需要finish当前页面
 */
class LogoutReceiver extends BroadcastReceiver {

    final TwitchCreateLiveActivity activity;

    LogoutReceiver(TwitchCreateLiveActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the constant side means an intent with no action simply does not match.
        if ("LIVE_LOGOUT".equals(action)) {
            activity.finish();
        }
    }
}
