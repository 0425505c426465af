/*
 * Collapses the floating window's circle, calls openShapeOn, then sets the button icons with state
 * 6, on the window held by the given RecorderStateListener.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class DelayedHideRunnable implements Runnable {
    final RecorderStateListener holder;

    DelayedHideRunnable(RecorderStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.floatingWindow.setCircleExpanded(false);
        holder.floatingWindow.openShapeOn();
        holder.floatingWindow.updateButtonIcons(6);
    }
}
