/*
 * Handler-based show/hide timer that tracks a visible flag. A show message sets the flag when
 * canShow agrees and, while auto-hide is on, queues a hide after delayMillis (3000 ms). A hide
 * message clears the flag when canHide agrees. All changes go through this Handler's queue, so the
 * flag only moves when the messages are handled.
 */
package com.talrario.screen.recorder.main.videos.youtube.network;

import android.os.Handler;
import android.os.Message;

public abstract class AutoHideHelper extends Handler {
    private long delayMillis = 3000L;
    private boolean autoHideEnabled = true;
    private boolean visible;

    // Message 0 shows, message 1 hides.
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (canShow()) {
                    visible = true;
                    if (autoHideEnabled) {
                        sendEmptyMessageDelayed(1, delayMillis);
                    }
                }
                break;
            case 1:
                if (canHide()) {
                    // If canHide refuses, visible stays true and no retry is scheduled.
                    visible = false;
                }
                break;
            default:
                break;
        }
    }

    public abstract boolean canShow();

    public abstract boolean canHide();

    public void reset() {
        // Dropping every queued message first means a show restarts the 3000 ms countdown instead
        // of stacking several hides.
        removeCallbacksAndMessages(null);
        sendEmptyMessage(0);
    }

    public void hide() {
        // Also cancels any queued show, so the hide can't be overtaken.
        removeCallbacksAndMessages(null);
        sendEmptyMessage(1);
    }

    public void setAutoHide(boolean enabled) {
        autoHideEnabled = enabled;
    }

    /**
     * Turns auto-hide off and drops a pending hide; a queued show still runs.
     */
    public void stopAutoHide() {
        autoHideEnabled = false;
        removeMessages(1);
    }

    public void toggle() {
        // Uses the flag as last set by handled messages, so a toggle right after a queued but
        // unhandled show still sees the old state.
        if (visible) {
            hide();
        } else {
            reset();
        }
    }
}
