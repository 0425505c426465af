/*
 * Runnable queued by ReportClient.reportStart that calls the service's a method with no arguments,
 * then logs the start report.
 */
package com.talrario.screen.recorder.report.pasta;

import com.talrario.screen.recorder.utils.Logger;

class StartTask implements Runnable {

    final ReportClient client;

    StartTask(ReportClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.service.a();
        Logger.info(ReportClient.TAG, "report RecordMaster start()");
    }
}
