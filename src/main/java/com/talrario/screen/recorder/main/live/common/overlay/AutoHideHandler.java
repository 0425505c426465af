/*
 * Runs a once-per-second tick on the given looper that asks the owning AutoHideTimer to check
 * whether the overlay should auto-hide.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AutoHideHandler extends Handler {

    final AutoHideTimer owner;
    final LiveFloatWindowManager presenter;

    AutoHideHandler(AutoHideTimer owner, Looper looper, LiveFloatWindowManager presenter) {
        super(looper);
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.checkAutoHide();
        }
        // Re-posts on every message, whatever its code, so a single message keeps the loop
        // running.
        sendEmptyMessageDelayed(1, 1000L);
    }
}
