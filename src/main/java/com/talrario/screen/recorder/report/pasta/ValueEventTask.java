/*
 * Runnable queued by ReportClient.reportValueEvent that sends {"ac": key, "value": value} as a
 * string under "drec_json_v1", adding "label" when one is given.
 */
package com.talrario.screen.recorder.report.pasta;

import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ValueEventTask implements Runnable {

    final ReportClient client;
    final String key;
    final long value;
    final String label;

    ValueEventTask(ReportClient client, String key, long value, String label) {
        this.client = client;
        this.key = key;
        this.value = value;
        this.label = label;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("ac", client.toActionCode(key));
            json.put("value", value);
            // A null or empty label is left out; for example key "x", value 5 and label "" give
            // {"ac":"x","value":5}.
            if (!TextUtils.isEmpty(label)) {
                json.put("label", label);
            }

            Logger.info(ReportClient.TAG, "report event, key: drec_json_v1, json: " + json.toString());
        }
        catch (JSONException ignored) {
        }
        // Still sent after a failed put, with whatever the object holds at that point.
        client.service.a("drec_json_v1", 0, json.toString());
    }
}
