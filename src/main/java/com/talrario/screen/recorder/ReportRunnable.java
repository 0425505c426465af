package com.talrario.screen.recorder;

class ReportRunnable implements Runnable {

    final WelcomeFlow reporter;

    ReportRunnable(WelcomeFlow reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.start();
    }
}
