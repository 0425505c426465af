/*
 * Blinks the owner's time text by swapping it with an empty string every 500 ms, rescheduling
 * itself until owner.savedText is cleared.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.center;

class BlinkRunnable implements Runnable {
    final CenterFloatingWindow owner;
    /**
     * Starts false, so the first run shows the saved text.
     */
    boolean visible;

    BlinkRunnable(CenterFloatingWindow owner) {
        this.owner = owner;
        visible = false;
    }

    @Override
    public void run() {
        if (owner.savedText != null) {
            visible = !visible;
            owner.timeText.setText(visible ? owner.savedText : "");
            owner.contentView.postDelayed(this, 500);
        }
    }
}
