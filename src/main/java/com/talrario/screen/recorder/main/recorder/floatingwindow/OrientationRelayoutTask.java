/*
 * Run 500 ms after an orientation change by RecorderStateListener.scheduleRelayout. It moves the
 * center menu to the stored target, fades it in, resets its edge margin, and updates the layout
 * angles and the open shape. Scheduling a new task cancels the previous one through cancel().
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class OrientationRelayoutTask implements Runnable {
    final FloatingWindowManager2 manager;
    boolean cancelled;
    private final int targetX;
    private final int targetY;

    public OrientationRelayoutTask(FloatingWindowManager2 mgr, int x, int y) {
        manager = mgr;
        cancelled = false;
        targetX = x;
        targetY = y;
    }

    @Override
    public void run() {
        // Stops here if a newer relayout replaced this one or the menu was hidden during the
        // delay.
        if (cancelled || !manager.centerMenu.isShowing()) return;
        manager.centerMenu.setPosition(targetX, targetY);
        manager.centerMenu.refresh();
        // Starting from alpha 0 hides the jump to the new position before the fade to 1.
        manager.centerMenu.setWindowAlpha(0.0f);
        manager.centerMenu.setEdgeMargin(0);
        manager.centerMenu.animateWindow().alpha(1.0f).start();
        manager.updateLayoutAngles();
        manager.setCircleVisible(false);
        // A half-shown menu gets the "on" shape only on edge 0 and the "off" shape on any other
        // edge.
        if (manager.centerMenu.isHalfShown()) {
            if (manager.centerMenu.getEdge() == 0) {
                manager.openShapeOn();
            } else {
                manager.openShapeOff();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
