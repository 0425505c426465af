/*
 * Turns the drawing brush on or off from the tool box switch.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class StartToggleListener implements OnCheckedChangeListener {
    final LiveToolBox owner;

    StartToggleListener(LiveToolBox owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // Enabling first closes the tool box and then enables the brush 200 ms later on the
            // brush switch's handler, using the application context; disabling happens at once
            // with the tool box context.
            LiveToolBox.dismiss();
            this.owner.brushSwitch.postDelayed(() -> {
                BrushManager.enableBrush(RecorderApplication.getAppContext());
            }, 200L);
            LiveEventReporter.reportDrawOpen();
        } else {
            BrushManager.disableBrush(this.owner.context);
        }

    }
}
