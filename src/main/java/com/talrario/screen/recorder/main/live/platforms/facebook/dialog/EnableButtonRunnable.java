/*
 * Re-enables the camera switch once the one-second lockout set by FloatingWindowSwitchListener
 * ends, but only while the tool box dialog exists and is showing and the switch is non-null.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

class EnableButtonRunnable implements Runnable {
    final FloatingWindowSwitchListener owner;

    EnableButtonRunnable(FloatingWindowSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.owner.dialog != null && this.owner.owner.dialog.isShowing() && this.owner.owner.cameraSwitch != null) {
            this.owner.owner.cameraSwitch.setEnabled(true);
        }

    }
}
