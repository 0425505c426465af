/*
 * Runs when the guidance window's five-second timer fires: it clears any still-queued copy of the
 * same dismiss task, then hides the window.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import com.talrario.screen.recorder.utils.Logger;

class AutoDismissTask implements Runnable {

    final FloatingGuidanceWindow window;

    AutoDismissTask(FloatingGuidanceWindow floatingGuidanceWindow) {
        window = floatingGuidanceWindow;
    }

    @Override
    public void run() {
        Logger.info("FloatingWindow", "auto dismiss");
        window.handler.removeCallbacks(window.dismissTask);
        window.hide();
    }
}
