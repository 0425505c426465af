/*
 * Runnable queued by the deprecated ReportClient.reportEvent that passes a key and a ready-made
 * JSON string to the service with 0 as the middle argument, then logs both.
 */
package com.talrario.screen.recorder.report.pasta;

import com.talrario.screen.recorder.utils.Logger;

class EventTask implements Runnable {

    final ReportClient client;
    final String key;
    final String json;

    EventTask(ReportClient client, String key, String json) {
        this.client = client;
        this.key = key;
        this.json = json;
    }

    @Override
    public void run() {
        client.service.a(key, 0, json);
        Logger.info(ReportClient.TAG, "report event, key: " + key + ", json: " + json);
    }
}
