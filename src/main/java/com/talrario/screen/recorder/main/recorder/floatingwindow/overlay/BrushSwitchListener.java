package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class BrushSwitchListener implements OnCheckedChangeListener {
    final FloatingToolbox toolbox;

    BrushSwitchListener(FloatingToolbox toolbox) {
        this.toolbox = toolbox;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // The brush is posted on the recycler view while it is still attached (a detached
            // view's queue never runs), then the toolbox is dismissed; the brush is enabled 200 ms
            // later with the application context.
            toolbox.recyclerView.postDelayed(
                    () -> BrushManager.enableBrush(RecorderApplication.getAppContext()), 200);
            FloatingToolbox.dismissToolbox();
            toolbox.reportSetting("draw_open");
        } else {
            BrushManager.disableBrush(toolbox.context);
            toolbox.reportSetting("draw_close");
        }
    }
}
