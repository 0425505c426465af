package com.talrario.screen.recorder.main.recorder.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local receiver of RecordPermissionManager. The screen-capture result that
 * ScreenRecordPermissionActivity sends ends the request and reaches the queued callbacks.
 */
class ProjectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the permission result is handled; any other action in the filter is ignored.
        if ("com.talrario.screen.recorder.SCREEN_RECORD_PERMISSION".equals(intent.getAction())) {
            RecordPermissionManager.requesting = false;
            RecordPermissionManager.onPermissionResult(context, intent);
        }
    }
}
