/*
 * Runnable that, when run, sends the quit broadcast for the "transparent" affinity through
 * BaseReceiverActivity.sendQuitBroadcast, the same way MiuiGuidanceActivity is closed.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.BaseReceiverActivity;

class TransparentActivityRunnable implements Runnable {
    final TransparentActivity owner;

    TransparentActivityRunnable(TransparentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BaseReceiverActivity.sendQuitBroadcast("transparent");
    }
}
