package com.talrario.screen.recorder.main.brush;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
    final BrushDrawingWindow owner;
    ScreenshotClickListener(BrushDrawingWindow brushDrawingWindow) {
        this.owner = brushDrawingWindow;
    }

    @Override
    public void onClick(View v) {
        // Takes a screenshot, the brush views hidden around it; when it is null, only the report
        // runs.
        if (BrushManager.floatingWindow != null) {
            BrushManager.floatingWindow.takeScreenshot();
        }
        owner.owner.reportScreenshot();
    }
}
