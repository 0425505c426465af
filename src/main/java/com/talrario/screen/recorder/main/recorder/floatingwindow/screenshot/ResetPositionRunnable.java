/*
 * Puts a ScreenshotWindow back at its default spot, then calls refresh. That spot is x 0 and the y
 * from getMenuPosition with argument 2, the same values createParams uses.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

class ResetPositionRunnable implements Runnable {

    final ScreenshotWindow owner;

    ResetPositionRunnable(ScreenshotWindow window) {
        owner = window;
    }

    @Override
    public void run() {
        owner.params.x = 0;
        owner.params.y = FloatingWindowUtils.getMenuPosition(owner.context, 2);
        owner.refresh();
    }
}
