/*
 * Handles the camera row's switch. Switching on calls the toolbox's openCamera, which shows the
 * camera window and reports it. Switching off hides the window through its manager singleton and
 * reports camera_close.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class CameraSwitchListener implements OnCheckedChangeListener {
    final FloatingToolbox toolbox;

    CameraSwitchListener(FloatingToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            toolbox.openCamera();
        } else {
            CameraWindowManager.getInstance(toolbox.context).hide();
            toolbox.reportSetting("camera_close");
        }
    }
}
