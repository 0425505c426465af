package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class BrushSwitchListener implements OnCheckedChangeListener {
    final LiveToolsDialog dialog;

    BrushSwitchListener(LiveToolsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(boolean enabled) {
        if (enabled) {
            // The brush is posted on the switch while it is still attached (a detached view's queue
            // never runs), then the dialog closes. The brush starts 200 ms later with the app
            // context, because the dialog is gone by then.
            dialog.brushSwitch.postDelayed(() -> BrushManager.enableBrush(RecorderApplication.getAppContext()), 200);
            LiveToolsDialog.dismiss();
            LiveEventReporter.reportDrawOpen();
        } else {
            // Turning the switch off disables the brush immediately, with no delay.
            BrushManager.disableBrush(dialog.context);
        }
    }
}
