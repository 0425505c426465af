/*
 * Runnable posted by GuideWindow that logs and closes the window when its delay elapses, removing
 * any other queued copy of itself.
 */
package com.talrario.screen.recorder.main.guide;

import com.talrario.screen.recorder.utils.Logger;

class GuideAutoDismissTask implements Runnable {

    final GuideWindow owner;

    GuideAutoDismissTask(GuideWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.info("GuideWindowInActivity", "auto dismiss");
        owner.handler.removeCallbacks(owner.dismissTask);
        owner.dismiss();
    }
}
