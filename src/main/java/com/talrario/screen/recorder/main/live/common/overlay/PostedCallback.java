/*
 * Refreshes the window manager's float layout, reached through the drag listener. It is posted so
 * the work runs later on the layout's queue.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

class PostedCallback implements Runnable {
    final WindowEventListener owner;

    PostedCallback(WindowEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skips the refresh when the layout is gone by the time this runs.
        if (owner.owner.floatLayout != null) {
            owner.owner.floatLayout.refresh();
        }
    }
}
