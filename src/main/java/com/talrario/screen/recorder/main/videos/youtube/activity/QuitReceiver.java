/*
 * Finishes its activity in response to local quit broadcasts. QUIT_APP always finishes it. The
 * exclude and include actions compare the "key_affinity" extra with the activity's affinity to
 * decide.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class QuitReceiver extends BroadcastReceiver {
    final BaseVideoActivity activity;

    QuitReceiver(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unrecognized actions fall through every branch and leave the activity running.
        if (TextUtils.equals("com.talrario.screen.recorder.action.QUIT_APP", intent.getAction())) {
            this.activity.finish();
        } else if ("com.talrario.screenrecorder.action.QUIT_EXCLUDE_ACTIVITY".equals(intent.getAction())) {
            // Exclude finishes every activity whose affinity differs from the extra. A missing
            // extra is null, which never equals a non-null affinity, so it finishes.
            if (!TextUtils.equals(intent.getStringExtra("key_affinity"), this.activity.getAffinity())) {
                this.activity.finish();
            }
        } else if ("com.talrario.screenrecorder.action.QUIT_INCLUDE_ACTIVITY".equals(intent.getAction()) && TextUtils.equals(intent.getStringExtra("key_affinity"), this.activity.getAffinity())) {
            // Include finishes only on an exact match, so a missing extra never finishes an
            // activity with a non-null affinity.
            this.activity.finish();
        }
    }
}
