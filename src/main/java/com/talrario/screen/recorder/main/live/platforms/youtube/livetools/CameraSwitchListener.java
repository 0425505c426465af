/*
 * Reacts to the camera switch in the live tools dialog: turning it on shows the floating camera
 * window and turning it off hides it, and each change reports an open or close event tagged
 * "YouTube".
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class CameraSwitchListener implements OnCheckedChangeListener {
    final LiveToolsDialog tools;

    CameraSwitchListener(LiveToolsDialog toolsDialog) {
        this.tools = toolsDialog;
    }

    public void onCheckedChanged(boolean isChecked) {
        // Only the new checked state is used; the window's current visibility is not read here, so
        // checking while it already shows still calls show().
        if (isChecked) {
            CameraWindowManager.getInstance(this.tools.context).show();
            LiveEventReporter.reportLiveCameraOpen("YouTube");
            return;
        }
        CameraWindowManager.getInstance(this.tools.context).hide();
        LiveEventReporter.reportLiveCameraClose("YouTube");
    }
}
