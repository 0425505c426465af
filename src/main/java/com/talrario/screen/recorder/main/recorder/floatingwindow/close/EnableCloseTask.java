/*
 * End action of the slide-in in CloseWindow.show: enables the close circle so checkIntersect can
 * start reporting hits.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

class EnableCloseTask implements Runnable {

    final CloseWindow closeWindow;

    EnableCloseTask(CloseWindow closeWindow) {
        this.closeWindow = closeWindow;
    }

    @Override
    public void run() {
        closeWindow.closeView.setEnabled(true);
    }

}
