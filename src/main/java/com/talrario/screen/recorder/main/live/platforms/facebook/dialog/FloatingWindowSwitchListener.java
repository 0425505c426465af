/*
 * Reacts to the camera switch in the live tool box: checking it shows the floating camera window,
 * unchecking hides it, and each change is reported to analytics with the platform label
 * "Facebook".
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class FloatingWindowSwitchListener implements OnCheckedChangeListener {
    final LiveToolBox owner;

    FloatingWindowSwitchListener(LiveToolBox owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            CameraWindowManager.getInstance(this.owner.context).show();
            LiveEventReporter.reportLiveCameraOpen("Facebook");
        } else {
            CameraWindowManager.getInstance(this.owner.context).hide();
            LiveEventReporter.reportLiveCameraClose("Facebook");
        }

        // Block repeated toggling for a second
        this.owner.cameraSwitch.setEnabled(false);
        // The switch is disabled first, and an EnableButtonRunnable posted on the switch's own
        // handler turns it back on after 1000 ms if the dialog is still showing.
        this.owner.cameraSwitch.postDelayed(new EnableButtonRunnable(this), 1000L);
    }
}
