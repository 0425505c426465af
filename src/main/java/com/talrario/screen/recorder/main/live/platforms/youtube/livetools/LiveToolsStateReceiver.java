/*
 * Mirrors outside state changes onto the dialog's switches: camera state broadcasts update the
 * camera switch, and brush broadcasts set the brush switch from the boolean extra.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;

class LiveToolsStateReceiver extends BroadcastReceiver {
    final LiveToolsDialog tools;

    LiveToolsStateReceiver(LiveToolsDialog toolsDialog) {
        this.tools = toolsDialog;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED")) {
            String stateStr = intent.getStringExtra("state");
            // For closed or opened the switch is read back from the camera manager rather than
            // from the state string; an error unchecks it, and any other state leaves it
            // unchanged.
            if (TextUtils.equals(stateStr, "state_closed") || TextUtils.equals(stateStr, "state_opened")) {
                this.tools.cameraSwitch.setChecked(CameraWindowManager.getInstance(this.tools.context).isShowing());
            } else if (TextUtils.equals(stateStr, "state_error")) {
                this.tools.cameraSwitch.setChecked(false);
            }
        } else if (TextUtils.equals(action, "action_brush_enable_change")) {
            // A broadcast without the extra counts as disabled.
            boolean enable = intent.getBooleanExtra("extra_brush_enable", false);
            if (this.tools.brushSwitch != null) {
                this.tools.brushSwitch.setChecked(enable);
            }
        }
    }
}
