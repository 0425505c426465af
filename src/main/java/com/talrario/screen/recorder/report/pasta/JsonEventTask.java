/*
 * Runnable queued by ReportClient.reportJsonEvent that passes the key and the JSONObject itself,
 * not its string form, to the service with 0 as the middle argument, then logs them.
 */
package com.talrario.screen.recorder.report.pasta;

import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class JsonEventTask implements Runnable {

    final ReportClient client;
    final String key;
    final JSONObject data;

    JsonEventTask(ReportClient client, String key, JSONObject data) {
        this.client = client;
        this.key = key;
        this.data = data;
    }

    @Override
    public void run() {
        client.service.a(key, 0, data);
        Logger.info(ReportClient.TAG, "report event, key: " + key + ", data: " + data);
    }
}
