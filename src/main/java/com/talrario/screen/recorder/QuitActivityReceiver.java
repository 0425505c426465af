package com.talrario.screen.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Lets a broadcast close activities by the affinity from getQuitAffinity().
 */
class QuitActivityReceiver extends BroadcastReceiver {
    final BaseReceiverActivity activity;

    QuitActivityReceiver(BaseReceiverActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String affinity = intent.getStringExtra("key_affinity");
        String action = intent.getAction();
        if ("com.talrario.screenrecorder.action.QUIT_EXCLUDE_ACTIVITY".equals(action)) {//除了指定页面都退出
            // EXCLUDE closes every receiver except the one whose affinity equals key_affinity. A
            // missing extra matches no non-null affinity, so all close.
            if (!TextUtils.equals(affinity, activity.getQuitAffinity())) {
                this.activity.finish();
            }
        } else if ("com.talrario.screenrecorder.action.QUIT_INCLUDE_ACTIVITY".equals(action)) {//单独退出指定页面
            // INCLUDE closes only the activity whose quit affinity matches. With no extra, only an
            // activity with a null affinity closes.
            if (TextUtils.equals(affinity, this.activity.getQuitAffinity())) {
                this.activity.finish();
            }
        }
    }
}
