/*
 * Dims and collapses the live overlay's controller after periods of inactivity while recording is
 * active and the live session is connected. resetTimer records the activity time, restores full
 * opacity and schedules one MSG_AUTO_HIDE message on the handler. checkAutoHide classifies the
 * overlay with computeState and compares idle time against a per-state delay. Each action it takes
 * restarts the idle clock, so the next step's delay counts from that moment.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.os.Handler;
import android.os.Looper;

class AutoHideTimer {
    private static final int DIM_DELAY_MS   = 5000;
    private static final int EDGE_DELAY_MS  = 2000;
    private static final int IDLE_DELAY_MS  = 3000;
    private static final int MSG_AUTO_HIDE  = 1;
    private static final int POLL_DELAY_MS  = 1000;
    private static final int STATE_HIDDEN   = 0;
    private static final int STATE_NORMAL   = 1;
    private static final int STATE_EDGE     = 2;
    private static final int STATE_IDLE     = 3;
    private static final int STATE_NONE     = 4;
    private static final int STATUS_COLLAPSED = 0;

    private Handler handler;
    private long    lastActivityTime;
    final LiveFloatWindowManager owner;

    AutoHideTimer(LiveFloatWindowManager owner) {
        this.owner      = owner;
        lastActivityTime = -1;
        // The handler is bound to the looper of the thread that builds this timer, so construction
        // must happen on a looper thread.
        handler          = new AutoHideHandler(this, Looper.myLooper(), owner);
        resetTimer();
    }

    void resetTimer() {
        lastActivityTime = System.currentTimeMillis();
        // Removing any pending message first keeps this path from stacking duplicate messages when
        // activity arrives repeatedly.
        handler.removeMessages(MSG_AUTO_HIDE);
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, POLL_DELAY_MS);
        lastActivityTime = System.currentTimeMillis();
        // Any activity brings the controller back to full opacity at once, without animation.
        animateAlpha(false);
    }

    void cancelTimer() {
        handler.removeMessages(MSG_AUTO_HIDE);
    }

    /**
     * Acts only in STATE_HIDDEN, STATE_NORMAL or STATE_EDGE; STATE_IDLE and STATE_NONE fall
     * through unchanged. For example, in STATE_NORMAL 2500 ms after activity, 2500 > 2000, so the
     * controller dims and collapses. After the 300 ms fade reaches exactly 0.5, STATE_EDGE then
     * waits a further 3000 ms before adjustLayout runs.
     */
    final void checkAutoHide() {
        if (!owner.controllerView.isViewShown() || !owner.isRecordingActive() || !owner.isLiveConnected()) {
            return;
        }
        if (computeState() == STATE_HIDDEN) {
            if (isIdleFor(DIM_DELAY_MS)) {
                owner.updateControls(true);
                animateAlpha(true);
                if (owner.controllerView.getEdge() != STATUS_COLLAPSED) {
                    owner.controllerView.collapse();
                }
                lastActivityTime = System.currentTimeMillis();
            }
        } else if (computeState() == STATE_NORMAL) {
            if (isIdleFor(EDGE_DELAY_MS)) {
                animateAlpha(true);
                if (owner.controllerView.getEdge() != STATUS_COLLAPSED) {
                    owner.controllerView.collapse();
                }
                lastActivityTime = System.currentTimeMillis();
            }
        } else if (computeState() == STATE_EDGE
                && owner.controllerView.getEdge() != STATUS_COLLAPSED
                && isIdleFor(IDLE_DELAY_MS)) {
            owner.adjustLayout();
            lastActivityTime = System.currentTimeMillis();
        }
    }

    // Classifies the current overlay state; checks are ordered by priority.
    private int computeState() {
        if (owner.floatLayout.isExpanded()) {
            return STATE_HIDDEN;
        }
        if (!owner.controllerView.isViewShown()) {
            return STATE_NONE;
        }
        if (isActive()) {
            return STATE_IDLE;
        }
        // The exact 0.5 match holds only once the dim animation has finished. Mid-fade alphas fall
        // through to STATE_NORMAL.
        if (owner.controllerView.getViewAlpha() != 1.0f && owner.controllerView.getViewAlpha() == 0.5f) {
            return STATE_EDGE;
        }
        return STATE_NORMAL;
    }

    private boolean isActive() {
        return owner.controllerView.isHalfVisible();
    }

    void animateAlpha(boolean dim) {
        if (dim) {
            owner.controllerView.getAnimator().alpha(0.5f).setDuration(300L).start();
        } else {
            owner.controllerView.setViewAlpha(1.0f);
        }
    }

    /**
     * The comparison is strict, so an elapsed time equal to the threshold does not count as idle.
     */
    private boolean isIdleFor(long threshold) {
        return System.currentTimeMillis() - lastActivityTime > threshold;
    }
}
