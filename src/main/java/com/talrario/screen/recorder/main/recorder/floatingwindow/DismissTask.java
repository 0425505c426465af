/*
 * Posted by RecorderStateListener.onStopped, it collapses the circle layout if it is expanded and
 * then refreshes the button icons with state 6.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class DismissTask implements Runnable {
    final RecorderStateListener owner;

    DismissTask(RecorderStateListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.floatingWindow.circleLayout.isExpanded()) {
            owner.floatingWindow.circleLayout.setExpanded(false);
        }
        owner.floatingWindow.updateButtonIcons(6);
    }
}
