/*
 * Runs WelcomeFlow.checkOverlayStep as the fourth entry in the welcome flow's step list.
 */
package com.talrario.screen.recorder;

class PermissionStepRunnable
        implements Runnable {

    final WelcomeFlow flow;

    PermissionStepRunnable(WelcomeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        this.flow.checkOverlayStep();
    }
}
