/*
 * Turns a list of watermark items into a JSON array string and back, picking a codec for each
 * element by its type name. Text and image items are the two registered types.
 */
package com.talrario.screen.recorder.main.recorder.watermark;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WatermarkJsonStore {
    /**
     * Keys must match each item's getItemType(), which toJson also writes as "type".
     */
    private static final HashMap<String, WatermarkJsonCodec> codecsByType = new HashMap<>();

    static {
        codecsByType.put("TextItemInfo", new TextItemJsonCodec());
        codecsByType.put("ImageItemInfo", new ImageItemJsonCodec());
    }

    WatermarkJsonStore() {
    }

    /**
     * Any JSONException, including input that is not an array, is logged and yields an empty list.
     * So one bad element discards the elements parsed before it as well.
     */
    public static List<WatermarkItem> parseItems(String jsonString) {
        List<WatermarkItem> results;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            results = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                // The "type" that toJson wrote for the item selects which codec rebuilds it.
                results.add(codecsByType.get(jsonItem.getString("type")).fromJson(jsonItem));
            }
        } catch (JSONException e) {
            Logger.fail("json error", e);
            results = new ArrayList<>();
        }
        return results;
    }

    public static String serializeItems(List<WatermarkItem> items) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (WatermarkItem item : items) {
                jsonArray.put(codecsByType.get(item.getItemType()).toJson(item));
            }
        } catch (JSONException e) {
            Logger.fail("json error", e);
        }
        return jsonArray.toString();
    }
}
