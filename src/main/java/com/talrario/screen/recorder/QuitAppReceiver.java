/*
 * Finishes its host ReportingActivity when it receives the QUIT_APP action. Any other action is
 * ignored, so one receiver per activity lets a single broadcast close all of them.
 */
package com.talrario.screen.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class QuitAppReceiver extends BroadcastReceiver {
    final ReportingActivity activity;

    QuitAppReceiver(ReportingActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("com.talrario.screen.recorder.action.QUIT_APP", intent.getAction())) {
            this.activity.finish();
        }
    }
}
