/*
 * Maps feature broadcasts onto the toolbox's switches. Each recognised action sets one switch,
 * chosen by index, to the state carried in the intent. Camera changes are the exception: their
 * checked state is read back from the camera window manager instead of an extra. Unrecognised
 * actions and unrecognised camera states leave every switch unchanged.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;

/**
 * receive feature changed event
 */
class ToolStateReceiver extends BroadcastReceiver {
    final FloatingToolbox service ;
    ToolStateReceiver(FloatingToolbox service) {
        this.service = service ;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction() ;
        if (TextUtils.equals(action, "com.talrario.screen.recorder.action.CAMERA_STATE_CHANGED")) {
            String state = intent.getStringExtra("state") ;
            // For both open and close, switch 1 follows whether the camera window is actually
            // showing, not which of the two states arrived.
            if (TextUtils.equals(state,"state_closed") || TextUtils.equals(state,"state_opened")) {
                boolean checked = CameraWindowManager.getInstance(service.context).isShowing() ;
                service.updateSwitch(checked,1) ;
            }else if (TextUtils.equals(state,"state_error")) {
                service.updateSwitch(false,1) ;
            }
        } else if (TextUtils.equals(action, "action_brush_enable_change")) {
            // A missing extra defaults to false, so such a broadcast turns the switch off.
            boolean enabled = intent.getBooleanExtra("extra_brush_enable", false);
            service.updateSwitch(enabled, 2);
        } else if (TextUtils.equals(action, "action_gif_enable_change")) {
            boolean enabled = intent.getBooleanExtra("extra_gif_enable", false);
            service.updateSwitch(enabled, 3);
        }else if (TextUtils.equals(action, "action_screenshot_enable_change")) {
            boolean enabled = intent.getBooleanExtra("extra_screenshot_enable", false);
            service.updateSwitch(enabled, 0);
        }
    }
}
