/*
 * Runs WelcomeFlow.finishIfReady as the third entry in the welcome flow's step list.
 */
package com.talrario.screen.recorder;

class CheckFinishStepRunnable
        implements Runnable {

    final WelcomeFlow flow;

    CheckFinishStepRunnable(WelcomeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        this.flow.finishIfReady();
    }
}
