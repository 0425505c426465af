/*
 * Keeps the toolbox switches in step with broadcasts: camera state changes update the camera
 * switch, and brush enable changes update the brush switch.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;

class CameraBrushReceiver extends BroadcastReceiver
{

    final TwitchToolBox dialog;

    CameraBrushReceiver(TwitchToolBox twitchtoolbox)
    {
        super();
        dialog = twitchtoolbox;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(TextUtils.equals(action, "com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED"))
        {
            String state = intent.getStringExtra("state");
            // For opened or closed, the switch mirrors whether the camera window is actually
            // showing, not the state named in the broadcast.
            if(TextUtils.equals(state, "state_closed") || TextUtils.equals(state, "state_opened"))
            {
                boolean isShowing = CameraWindowManager.getInstance(dialog.context).isShowing();
                dialog.cameraSwitch.setChecked(isShowing);
                return;
            }
            // An error unchecks the switch, and any other state value is ignored.
            if(TextUtils.equals(state, "state_error"))
            {
                dialog.cameraSwitch.setChecked(false);
                return;
            }
        } else
        if(TextUtils.equals(action, "action_brush_enable_change"))
        {
            // A missing extra counts as disabled, so the switch is unchecked.
            boolean enabled = intent.getBooleanExtra("extra_brush_enable", false);
            if(dialog.brushSwitch != null)
                dialog.brushSwitch.setChecked(enabled);
            return;
        }
    }
}
