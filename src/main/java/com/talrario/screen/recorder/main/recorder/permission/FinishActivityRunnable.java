/*
 * Runnable that finishes the given MiuiGuidanceActivity; that activity posts it for its
 * five-second self-close.
 */
package com.talrario.screen.recorder.main.recorder.permission;

class FinishActivityRunnable implements Runnable {
    final MiuiGuidanceActivity activity;

    FinishActivityRunnable(MiuiGuidanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
