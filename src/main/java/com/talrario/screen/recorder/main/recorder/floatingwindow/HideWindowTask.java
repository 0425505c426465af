/*
 * Runnable that calls setCenterTouchable(false) on the owner's floating window manager.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class HideWindowTask implements Runnable {
    final FloatingWindowOwner owner;

    HideWindowTask(FloatingWindowOwner o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.floatingWindow.setCenterTouchable(false);
    }
}
