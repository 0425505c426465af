package com.talrario.screen.recorder.main.brush;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
    final BrushDrawingWindow owner;
    ScreenshotClickListener(BrushDrawingWindow brushDrawingWindow) {
        this.owner = brushDrawingWindow;
    }

    @Override
    public void onClick(View v) {
        // Hides the floating window and shows it again as "brush"; when it is null, only the
        // report runs.
        if (BrushManager.floatingWindow != null) {
            BrushManager.floatingWindow.hide();
            BrushManager.floatingWindow.show("brush");
        }
        owner.owner.reportScreenshot();
    }
}
