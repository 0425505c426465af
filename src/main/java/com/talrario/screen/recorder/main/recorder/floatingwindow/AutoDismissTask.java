/*
 * Posted by GuidanceOverlay with a 5000 ms delay; when it fires, it removes any pending copy of
 * itself from the overlay's handler and hides the overlay.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import com.talrario.screen.recorder.utils.Logger;

class AutoDismissTask implements Runnable {
    final GuidanceOverlay guidance;

    AutoDismissTask(GuidanceOverlay guidance) {
        this.guidance = guidance;
    }

    @Override
    public void run() {
        Logger.info("FloatingWindow", "auto dismiss");
        guidance.handler.removeCallbacks(guidance.dismissRunnable);
        guidance.hide();
    }
}
