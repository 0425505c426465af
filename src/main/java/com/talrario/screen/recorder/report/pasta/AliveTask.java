/*
 * Runnable queued by ReportClient.reportAlive that calls the service's b method on the shared
 * client and then logs the alive report.
 */
package com.talrario.screen.recorder.report.pasta;

import com.talrario.screen.recorder.utils.Logger;

class AliveTask implements Runnable {

    final ReportClient client;

    AliveTask(ReportClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.service.b();
        Logger.info(ReportClient.TAG, "report RecordMaster alive()");
    }
}
