package com.talrario.screen.recorder;

class ReportRunnable implements Runnable {

    final ReportScheduler reporter;

    ReportRunnable(ReportScheduler reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.runReport();
    }
}
