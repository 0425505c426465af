/*
 * Broadcast receiver that maps screen and phone state broadcasts onto RecordService calls: screen
 * off, screen on and phone state changes each trigger a different owner method, and any other
 * action is ignored.
 */
package com.talrario.screen.recorder.main.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ScreenStateReceiver extends BroadcastReceiver {
    final RecordService owner;

    ScreenStateReceiver(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which then matches none of the branches.
        if (TextUtils.equals(action, "android.intent.action.SCREEN_OFF")) {
            this.owner.notifyRecordStopped();
        } else if (TextUtils.equals(action, "android.intent.action.SCREEN_ON")) {
            this.owner.notifyRecordPaused();
        } else if (TextUtils.equals(action, "android.intent.action.PHONE_STATE")) {
            String state = intent.getStringExtra("state");
            this.owner.onPhoneStateChanged(state);
        }
    }
}
