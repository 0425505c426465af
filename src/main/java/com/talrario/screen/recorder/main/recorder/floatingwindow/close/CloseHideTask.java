/*
 * Runs as the end action of the close circle's hide animation: frees the tracked menu to move
 * again, drops the reference, makes the close area invisible and clears the active flag.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

import android.view.View;

class CloseHideTask implements Runnable {

    final CloseWindow closeWindow;

    CloseHideTask(CloseWindow closeWindow) {
        this.closeWindow = closeWindow;
    }

    @Override
    public void run() {
        if (closeWindow.menu != null) {
            closeWindow.menu.setMovable(true);
        }
        closeWindow.menu = null;
        closeWindow.contentView.setVisibility(View.INVISIBLE);

        closeWindow.closeActive = false;
    }
}
