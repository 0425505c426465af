/*
 * Deferred task that resets the center menu's edge margin to 0 and then expands or collapses the
 * circle layout. Whether it expands, and whether it animates, are fixed at construction.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class ExpandMenuTask implements Runnable {
    final boolean expand;
    final boolean animate;
    final FloatingWindowManager2 windowManager;
    ExpandMenuTask(FloatingWindowManager2 windowManager, boolean expand, boolean animate) {
        this.windowManager = windowManager;
        this.expand = expand;
        this.animate = animate;
    }

    @Override
    public void run() {
        windowManager.centerMenu.setEdgeMargin(0);
        windowManager.circleLayout.setExpanded(expand, animate);
    }
}
