package com.talrario.ad.stats;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects stats records; each new record asks the stats thread to send what is queued as one
 * batch.
 */
public class StatsReporter {
    private static final List<JSONObject> pending = new ArrayList<>();

    public static void reportEvent(Context context, String key, String value, String requestId) {
        JSONObject record = new JSONObject();
        try {
            record.put("key", key);
            record.put("value", value);
            record.put("requestId", requestId);
        } catch (JSONException e) {
            return;
        }
        add(context, record);
    }

    static void reportAd(Context context, AdStatsItem item, boolean networkClick) {
        JSONObject record;
        try {
            record = AdStatsItem.toJson(item);
            record.put("key", "ad");
            record.put("networkClick", networkClick);
        } catch (JSONException e) {
            return;
        }
        add(context, record);
    }

    static void reportPullResult(Context context, int code, long duration) {
        JSONObject record = new JSONObject();
        try {
            record.put("key", "pull");
            record.put("code", code);
            record.put("duration", duration);
        } catch (JSONException e) {
            return;
        }
        add(context, record);
    }

    private static void add(Context context, JSONObject record) {
        try {
            record.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        synchronized (pending) {
            pending.add(record);
        }
        StatsHandler.getInstance(context).sendEmptyMessage(StatsHandler.MSG_SEND_BATCH);
    }

    static JSONArray takeBatch() {
        synchronized (pending) {
            JSONArray batch = new JSONArray(pending);
            pending.clear();
            return batch;
        }
    }

    static void putBack(JSONArray batch) {
        synchronized (pending) {
            List<JSONObject> records = new ArrayList<>();
            for (int i = 0; i < batch.length(); i++) {
                records.add(batch.optJSONObject(i));
            }
            pending.addAll(0, records);
        }
    }
}
