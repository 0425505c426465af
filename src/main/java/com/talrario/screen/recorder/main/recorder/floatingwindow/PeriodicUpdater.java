/*
 * Handles idle behaviour for the floating window. start() queues message 1 after 1000 ms on a
 * PeriodicUpdateHandler, records the time and undims the window; stop() removes that message.
 * update() checks the time since lastUpdateTime against a timeout chosen by getState: 5000 ms with
 * the circle expanded, 2000 ms for a plain visible menu, and 3000 ms for a dimmed docked menu
 * while recording. When a timeout passes, it dims the menu or moves it and restarts the timer.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.os.Handler;
import android.os.Looper;

class PeriodicUpdater {

    PeriodicUpdater(FloatingWindowManager2 manager) {
        lastUpdateTime = -1L;
        floatingWindow = manager;
        // The handler uses the looper of the constructing thread, so construction must happen on a
        // thread that has one; the constructor starts the timer immediately.
        handler = new PeriodicUpdateHandler(this, Looper.myLooper(), manager);
        start();
    }

    void start() {
        lastUpdateTime = System.currentTimeMillis();
        // Removing first keeps at most one pending message 1 when start is called repeatedly.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
        lastUpdateTime = System.currentTimeMillis();
        setDimmed(false);
    }

    void stop() {
        handler.removeMessages(1);
    }

    final void update() {
        // Nothing happens without a record service or while the centre menu is hidden.
        if (floatingWindow.recordService == null || !floatingWindow.centerMenu.isShowing()) {
            return;
        }
        int state = getState();
        if (state == 0) {
            if (hasElapsed(5000L)) {
                floatingWindow.circleLayout.setExpanded(true);
                setDimmed(true);
                if (floatingWindow.centerMenu.getEdge() != 0) {
                    floatingWindow.centerMenu.hideToEdge();
                }
                lastUpdateTime = System.currentTimeMillis();
            }
        } else if (state == 1) {
            if (hasElapsed(2000L)) {
                setDimmed(true);
                if (floatingWindow.centerMenu.getEdge() != 0) {
                    floatingWindow.centerMenu.hideToEdge();
                }
                lastUpdateTime = System.currentTimeMillis();
            }
        } else if (floatingWindow.recordService.isRecording()
                && state == 2 && floatingWindow.centerMenu.getEdge() != 0) {
            if (hasElapsed(3000L)) {
                if (floatingWindow.centerMenu.getEdge() == 0) {
                    floatingWindow.openShapeOn();
                } else {
                    floatingWindow.openShapeOff();
                }
                lastUpdateTime = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * Checked in order: circle expanded 0, menu hidden 4, half shown 3, alpha exactly 0.5 gives 2,
     * anything else 1. An expanded circle therefore wins over all other states.
     */
    private int getState() {
        int i;
        if (floatingWindow.circleLayout.isExpanded()) {
            i = 0;
        } else if (!floatingWindow.centerMenu.isShowing()) {
            i = 4;
        } else if (isCenterMenuExpanded()) {
            i = 3;
        } else if (floatingWindow.centerMenu.getWindowAlpha() != 1.0F
                && floatingWindow.centerMenu.getWindowAlpha() == 0.5F) {
            i = 2;
        } else {
            i = 1;
        }

        return i;

    }

    private boolean isCenterMenuExpanded() {
        return floatingWindow.centerMenu.isHalfShown();
    }

    void setDimmed(boolean flag) {
        if (flag) {
            // Dimming animates to 0.5 over 300 ms, the exact value getState needs for state 2, so
            // state 2 applies only after the animation has finished. Undimming sets alpha 1 at
            // once.
            floatingWindow.centerMenu.animateWindow().alpha(0.5F).setDuration(300).start();
        } else {
            floatingWindow.centerMenu.setWindowAlpha(1.0F);
        }
    }

    private boolean hasElapsed(long l) {
        // The comparison is strictly greater, so elapsed time exactly equal to the limit does not
        // yet count.
        return System.currentTimeMillis() - lastUpdateTime > l;
    }

    final FloatingWindowManager2 floatingWindow;
    private Handler handler;
    private long lastUpdateTime;

}
