/*
 * Boolean callback for the draw-overlay flow that closes the guidance shown by
 * MiuiGuidanceActivity and returns true.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.utils.BooleanCallback;

class PermissionCallback implements BooleanCallback {
    final DrawOverlayPermissionActivity activity;

    PermissionCallback(DrawOverlayPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handle() {
        MiuiGuidanceActivity.closeGuidance();
        return true;
    }
}
