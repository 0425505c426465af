/*
 * Converts text watermark items to and from JSON. The base geometry goes through
 * WatermarkJsonCodec, and the text, size and color are stored under "content", "textSize" and
 * "textColor", not under their field names.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;

class TextItemJsonCodec extends WatermarkJsonCodec {
    TextItemJsonCodec() {
    }

    @Override
    public WatermarkItem fromJson(JSONObject json) throws JSONException {
        return parseTextItem(json);
    }

    @Override
    JSONObject toJson(WatermarkItem item) throws JSONException {
        return toJson((TextWatermarkItem) item);
    }

    public TextWatermarkItem parseTextItem(JSONObject json) throws JSONException {
        TextWatermarkItem t = new TextWatermarkItem();
        readBaseFields(t, json);
        t.text = json.getString("content");
        // JSON keeps the size as a double, so it is narrowed back to float on read.
        t.textSize = (float) json.getDouble("textSize");
        // The color stays a single int, the same value that toJson writes back.
        t.color = json.getInt("textColor");
        return t;
    }

    JSONObject toJson(TextWatermarkItem t) throws JSONException {
        JSONObject json = super.toJson(t);
        json.put("content", t.text);
        json.put("textSize", t.textSize);
        json.put("textColor", t.color);
        return json;
    }
}
