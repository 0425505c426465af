/*
 * Floating window reported under the name FPSFloatWindow, whose visibility changes are posted
 * through TaskRunner instead of being applied inline.
 */
package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.ui.FloatingWindow;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class FpsFloatWindow extends FloatingWindow {
    @Override
    protected String getReportName() {
        return "FPSFloatWindow";
    }

    protected FpsFloatWindow() {
        super(null);
    }

    /**
     * Defers the toggle to an OverlayToggleTask.
     */
    void setFpsShown(boolean show) {
        TaskRunner.post(new OverlayToggleTask(this, show));
    }
}
