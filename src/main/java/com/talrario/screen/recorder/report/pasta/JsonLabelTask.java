/*
 * Runnable queued by ReportClient.reportJsonLabelEvent that always builds {"ac": key, "label":
 * label} and sends it as a string under "drec_json_v1", even when the label is empty.
 */
package com.talrario.screen.recorder.report.pasta;

import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonLabelTask implements Runnable {

    final ReportClient client;
    final String key;
    final String label;

    JsonLabelTask(ReportClient client, String key, String label) {
        this.client = client;
        this.key = key;
        this.label = label;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("ac", client.toActionCode(key));
            // With a null label the "label" key is left out, because put with a null value removes
            // the key.
            json.put("label", label);
            Logger.info(ReportClient.TAG, "report event, key: drec_json_v1, json: " +  json.toString());
        }
        catch (JSONException ignored) {
        }
        // Still sent after a JSONException, with whatever was added before it.
        client.service.a("drec_json_v1", 0, json.toString());
    }
}
