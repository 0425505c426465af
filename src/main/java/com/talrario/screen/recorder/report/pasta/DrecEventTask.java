/*
 * Runnable queued by ReportClient.reportDrecEvent that sends a single event in one of two shapes,
 * depending on whether a label is present.
 */
package com.talrario.screen.recorder.report.pasta;

import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class DrecEventTask implements Runnable {

    final ReportClient client;
    final String label;
    final String key;

    /**
     * The parameter order is label then key, the reverse of reportDrecEvent's.
     */
    DrecEventTask(ReportClient client, String label, String key) {
        this.client = client;
        this.label = label;
        this.key = key;
    }

    @Override
    public void run() {
        // A null or empty label sends the key under "drec_v1" with a count of 1; otherwise {"ac":
        // key, "label": label} is sent as a string under "drec_json_v1".
        if (TextUtils.isEmpty(this.label)) {
            client.service.a("drec_v1", this.key, 1);
        } else {
            JSONObject json = new JSONObject();

            try {
                json.put("ac", client.toActionCode(this.key));
                json.put("label", this.label);
                Logger.info(ReportClient.TAG, "report event, key: drec_json_v1, json: " + json.toString());
            } catch (JSONException ignored) {
            }

            // Still sent after a JSONException, with whatever the object holds at that point.
            client.service.a("drec_json_v1", 0, json.toString());
        }
    }
}
