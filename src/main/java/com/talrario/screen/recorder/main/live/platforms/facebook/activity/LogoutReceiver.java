/*
 * Closes the owning FacebookCreateLiveActivity when the LIVE_LOGOUT local broadcast arrives.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogoutReceiver extends BroadcastReceiver {
    final FacebookCreateLiveActivity activity;

    LogoutReceiver(FacebookCreateLiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("LIVE_LOGOUT".equals(intent.getAction())) {
            // Goes through the activity's finish override, which may also log out.
            activity.finish();
        }
    }
}
