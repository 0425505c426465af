package com.talrario.screen.recorder;

class UpdateCheckStepRunnable implements Runnable {

    final WelcomeFlow flow;

    UpdateCheckStepRunnable(WelcomeFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.start();
    }
}
