package com.talrario.ad.inmobi;

import com.talrario.ad.entity.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An inmobi ad: the common fields plus the network's own click-through url.
 */
public class InmobiAdData extends AdData {
    public String landingUrl;

    public static JSONObject toInmobiJson(InmobiAdData data) throws JSONException {
        JSONObject object = AdData.toJson(data);
        object.put("channel", "inmobi");
        object.put("landingUrl", data.landingUrl);
        return object;
    }

    public static InmobiAdData fromInmobiJson(JSONObject object) {
        InmobiAdData data = readInto(new InmobiAdData(), object);
        data.landingUrl = object.optString("landingUrl");
        return data;
    }
}
