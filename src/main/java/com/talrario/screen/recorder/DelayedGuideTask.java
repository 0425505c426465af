package com.talrario.screen.recorder;

/**
 * Defers flow.checkProjection() to whatever runs this task.
 */
class DelayedGuideTask implements Runnable {
    final WelcomeFlow flow;

    DelayedGuideTask(WelcomeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.checkProjection();
    }
}
