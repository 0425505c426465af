package com.talrario.ad.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the server sends it, with the stats fields its reports carry.
 */
public class AdData {
    public String channel;
    public String adId;
    public String name;
    public String url;
    public int type;
    public int priority;
    public int status;
    public int extra;
    public int network;
    public long timestamp;
    public int statsType;
    public int statsKey;
    public String statsTag;

    public static JSONObject toJson(AdData data) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("channel", data.channel);
        object.put("adId", data.adId);
        object.put("name", data.name);
        object.put("url", data.url);
        object.put("type", data.type);
        object.put("priority", data.priority);
        object.put("status", data.status);
        object.put("extra", data.extra);
        object.put("network", data.network);
        object.put("timestamp", data.timestamp);
        object.put("statsType", data.statsType);
        object.put("statsKey", data.statsKey);
        object.put("statsTag", data.statsTag);
        return object;
    }

    public static AdData fromJson(JSONObject object) {
        return readInto(new AdData(), object);
    }

    protected static <T extends AdData> T readInto(T data, JSONObject object) {
        data.channel = object.optString("channel");
        data.adId = object.optString("adId");
        data.name = object.optString("name");
        data.url = object.optString("url");
        data.type = object.optInt("type");
        data.priority = object.optInt("priority");
        data.status = object.optInt("status");
        data.extra = object.optInt("extra");
        data.network = object.optInt("network");
        data.timestamp = object.optLong("timestamp");
        data.statsType = object.optInt("statsType");
        data.statsKey = object.optInt("statsKey");
        data.statsTag = object.optString("statsTag");
        return data;
    }
}
