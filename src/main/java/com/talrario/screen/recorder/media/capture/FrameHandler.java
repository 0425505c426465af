/*
 * Paces ScreenEncoder's frames on a looper: while the owner is capturing with no stop or pause
 * requested, each message signals a frame and posts the next after frameIntervalMs, all under the
 * owner's lock; otherwise the chain stops.
 */
package com.talrario.screen.recorder.media.capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FrameHandler extends Handler {
    final ScreenEncoder owner;

    FrameHandler(ScreenEncoder owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        synchronized (owner.lock) {
            if (owner.isCapturing
                    && !owner.requestStop && !owner.requestPause) {
                owner.signalFrameAvailable();
                sendEmptyMessageDelayed(0, owner.frameIntervalMs);
            }
        }
    }
}
