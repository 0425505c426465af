/*
 * Base class of the per-type watermark codecs. It reads and writes the id, the width and height,
 * and the two center pairs shared by every item. Subclasses add their own keys and build the
 * concrete item in fromJson.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

abstract class WatermarkJsonCodec<T extends WatermarkItem> {
    abstract T fromJson(JSONObject jSONObject) throws JSONException;

    /**
     * Subclasses call this after creating the item. Any missing key throws JSONException, and each
     * double is narrowed to float.
     */
    void readBaseFields(WatermarkItem item, JSONObject json) throws JSONException {
        item.id = json.getInt("id");
        item.width = (float) json.getDouble("width");
        item.height = (float) json.getDouble("height");
        item.hCenterX = (float) json.getDouble("hCenterX");
        item.hCenterY = (float) json.getDouble("hCenterY");
        item.vCenterX = (float) json.getDouble("vCenterX");
        item.vCenterY = (float) json.getDouble("vCenterY");
    }

    /**
     * Writes "type" from getItemType() so the store can pick the codec on read. readBaseFields does
     * not read it back.
     */
    JSONObject toJson(T t) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", t.id);
        json.put("type", t.getItemType());
        json.put("width", t.width);
        json.put("height", t.height);
        json.put("hCenterX", t.hCenterX);
        json.put("hCenterY", t.hCenterY);
        json.put("vCenterX", t.vCenterX);
        json.put("vCenterY", t.vCenterY);
        return json;
    }
}
