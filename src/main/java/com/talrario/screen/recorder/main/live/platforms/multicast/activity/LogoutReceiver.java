/*
 * Closes the activity when a broadcast with action LIVE_LOGOUT arrives; any other action,
 * including none, is ignored because the constant string is the one calling equals.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogoutReceiver extends BroadcastReceiver {

    final MulticastCreateLiveActivity activity;

    LogoutReceiver(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("LIVE_LOGOUT".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
