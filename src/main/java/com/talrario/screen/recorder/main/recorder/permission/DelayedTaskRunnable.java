/*
 * When run, passes the owner's dialog to the owner's ready callback, reading both fields at run
 * time.
 */
package com.talrario.screen.recorder.main.recorder.permission;

class DelayedTaskRunnable implements Runnable {
    final PermissionHelper owner;

    DelayedTaskRunnable(PermissionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.readyCallback.onDialogReady(owner.dialog);
    }
}
