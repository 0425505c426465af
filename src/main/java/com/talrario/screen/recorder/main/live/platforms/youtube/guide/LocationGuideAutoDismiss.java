/*
 * Runnable scheduled by YouTubeLocationHelper for auto-hiding: when run it logs, removes the
 * helper's pending dismiss callback, and hides the helper.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.guide;

import com.talrario.screen.recorder.utils.Logger;

class LocationGuideAutoDismiss implements Runnable {
    final YouTubeLocationHelper helper;

    LocationGuideAutoDismiss(YouTubeLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Logger.info("FloatingWindow", "auto dismiss");
        helper.handler.removeCallbacks(helper.dismissTask);
        helper.hide();
    }
}
