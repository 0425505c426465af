/*
 * Moves the floating window back to the left edge at the menu position from FloatingWindowUtils,
 * then calls refresh to apply the changed params.
 */
package com.talrario.screen.recorder.main.brush;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

class PositionResetTask implements Runnable {
    final BrushFloatingWindow owner;

    PositionResetTask(BrushFloatingWindow floatingWindow) {
        this.owner = floatingWindow;
    }

    @Override
    public void run() {
        this.owner.params.x = 0;
        this.owner.params.y = FloatingWindowUtils.getMenuPosition(this.owner.context, 1);
        this.owner.refresh();
    }
}
