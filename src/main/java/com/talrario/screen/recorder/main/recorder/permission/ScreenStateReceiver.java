/*
 * Tracks screen power for ScreenRecordPermissionActivity: screen-off clears its retryOnCancel
 * flag, screen-on sets it, and any other action leaves the flag unchanged.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.Logger;

class ScreenStateReceiver extends BroadcastReceiver {
    final ScreenRecordPermissionActivity activity;

    ScreenStateReceiver(ScreenRecordPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.error("DuRecordPermissionPromptActivity", "onReceive");
        // If the action is null, the constant-first equals calls simply match nothing.
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            this.activity.retryOnCancel = false;
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            this.activity.retryOnCancel = true;
        }
    }
}
