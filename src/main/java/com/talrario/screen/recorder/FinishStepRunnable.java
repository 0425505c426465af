/*
 * Runs WelcomeFlow.finishFlow as the fifth and last entry in the welcome flow's step list.
 */
package com.talrario.screen.recorder;

class FinishStepRunnable
        implements Runnable {

    final WelcomeFlow flow;

    FinishStepRunnable(WelcomeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        this.flow.finishFlow();
    }
}
