/*
 * Snaps the GIF floating window back to x 0 at the menu height from FloatingWindowUtils, then
 * refreshes it so the changed layout parameters take effect.
 */
package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;

class ResetPositionRunnable implements Runnable {

    final GifFloatWindow manager;


    ResetPositionRunnable(GifFloatWindow manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.params.x = 0;
        manager.params.y = FloatingWindowUtils.getMenuPosition(manager.context, 0);
        manager.refresh();
    }
}
