/*
 * Runs when the popup's delay expires. It removes any still-queued copy of the dismiss callback
 * from the popup's handler, then hides the guidance popup.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import com.talrario.screen.recorder.utils.Logger;

class AutoDismissTask implements Runnable {
    final HomeGuidancePopup guidance ;
    AutoDismissTask(final HomeGuidancePopup guidance) {
        this.guidance = guidance ;
    }
    @Override
    public void run() {
        Logger.info("FloatingWindow", "auto dismiss");
        guidance.handler.removeCallbacks(guidance.dismissTask);
        guidance.hide();
    }
}
