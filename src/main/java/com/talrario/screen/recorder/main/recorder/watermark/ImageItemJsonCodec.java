/*
 * Converts image watermark items to and from JSON. The base geometry fields go through
 * WatermarkJsonCodec, and only the image's "path" is added.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

class ImageItemJsonCodec extends WatermarkJsonCodec {
    ImageItemJsonCodec() {
    }

    @Override
    public WatermarkItem fromJson(JSONObject json) throws JSONException {
        return parseImageItem(json);
    }

    /**
     * Casts and hands off to the typed overload, which writes the base fields first and then
     * appends "path".
     */
    @Override
    JSONObject toJson(WatermarkItem item) throws JSONException {
        return toJson((ImageWatermarkItem) item);
    }

    public ImageWatermarkItem parseImageItem(JSONObject json) throws JSONException {
        ImageWatermarkItem t = new ImageWatermarkItem();
        readBaseFields(t, json);
        // getString throws JSONException when "path" is missing, which makes WatermarkJsonStore
        // return an empty list for the whole array.
        t.path = json.getString("path");
        return t;
    }

    JSONObject toJson(ImageWatermarkItem t) throws JSONException {
        JSONObject json = super.toJson(t);
        json.put("path", t.path);
        return json;
    }
}
