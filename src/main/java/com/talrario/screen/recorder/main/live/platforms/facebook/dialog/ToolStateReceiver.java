/*
 * Keeps the tool box switches in step with local broadcasts: camera state changes set the camera
 * switch, and brush enable changes set the brush switch from the broadcast's extra.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;

class ToolStateReceiver extends BroadcastReceiver {
    final LiveToolBox toolBox;

    ToolStateReceiver(LiveToolBox liveToolBox) {
        this.toolBox = liveToolBox;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED")) {
            String state = intent.getStringExtra("state");
            // For closed and opened states the switch mirrors the window manager's current
            // isShowing rather than the state named in the broadcast; an error always unchecks it,
            // and any other state leaves it unchanged.
            if (TextUtils.equals(state, "state_closed")) {
                boolean isShowing = CameraWindowManager.getInstance(toolBox.context).isShowing();
                toolBox.cameraSwitch.setChecked(isShowing);
            } else if (TextUtils.equals(state, "state_opened")) {
                boolean isShowing = CameraWindowManager.getInstance(toolBox.context).isShowing();
                toolBox.cameraSwitch.setChecked(isShowing);
            } else if (TextUtils.equals(state, "state_error")) {
                toolBox.cameraSwitch.setChecked(false);
            }
        } else if (TextUtils.equals(action, "action_brush_enable_change")) {
            // A broadcast without this extra counts as disabled and unchecks the switch.
            boolean enabled = intent.getBooleanExtra("extra_brush_enable", false);
            if (toolBox.brushSwitch != null) {
                toolBox.brushSwitch.setChecked(enabled);
            }
        }
    }
}
