/*
 * Defers a DeviceMatcher.match call on a fixed message so it runs on whichever thread later
 * executes this runnable.
 */
package com.talrario.screen.recorder.main.recorder.permission;

class MessageRunnable implements Runnable {
    final DeviceMatcher messageHolder;
    final String message;

    MessageRunnable(DeviceMatcher holder, String message) {
        this.messageHolder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        this.messageHolder.match(this.message);
    }
}
