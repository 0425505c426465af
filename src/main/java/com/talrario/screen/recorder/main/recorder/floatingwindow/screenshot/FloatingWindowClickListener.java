/*
 * Handles taps on the screenshot button. It asks the controller's shared screenshot manager to
 * capture, then sets the save path tag to "window" and reports the click to analytics and timing.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.view.View;

import com.talrario.screen.recorder.report.timing.TimingReporter;

class FloatingWindowClickListener implements View.OnClickListener {

    final ScreenshotWindow owner;

    FloatingWindowClickListener(ScreenshotWindow window) {
        owner = window;
    }

    @Override
    public void onClick(View v) {
        if (ScreenshotFloatingController.screenshotManager != null) {
            // A return value of 5 ends handling at once, so no save path is set and neither report
            // is sent. Nothing happens at all when the manager is null.
            if(ScreenshotFloatingController.screenshotManager.takeScreenshot()==5){
                return;
            }
            ScreenshotFloatingController.screenshotManager.setSavePath("window");
            owner.reportClick();
            TimingReporter.reportScreenshotClick();
        }
    }
}
