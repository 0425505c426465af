/*
 * Closes the bubble when its timer fires: it logs, removes any pending copy of the dismiss task,
 * then hides the bubble.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.utils.Logger;

class AutoDismissTask implements Runnable {
    final RepairGuidanceBubble bubble;

    AutoDismissTask(RepairGuidanceBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void run() {
        Logger.info("FloatingWindow", "auto dismiss");
        bubble.handler.removeCallbacks(bubble.dismissTask);
        bubble.hide();
    }
}
