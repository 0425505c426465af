package com.talrario.screen.recorder;

/**
 * Defers host.checkProjection() to whatever runs this task.
 */
class DelayedGuideTask implements Runnable {
    final WelcomeFlow host;

    DelayedGuideTask(WelcomeFlow host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.checkProjection();
    }
}
