/*
 * Converts a saved category KeyValue to and from a small JSON string with name and picture fields.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitchUserJson {
    public static String toJson(KeyValue categorySaved) {
        // A null category or an empty key gives null. With Android's JSONObject a null value
        // removes the picture key, so fromJson later reads it back as "".
        if (categorySaved != null && !TextUtils.isEmpty(categorySaved.key)) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", categorySaved.key);
                json.put("picture", categorySaved.value);
                Logger.info("twicategutl", "parse to string = " + json.toString());
                return json.toString();
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static KeyValue fromJson(String categoryString) {
        if (TextUtils.isEmpty(categoryString)) {
            Logger.info("twicategutl", "twitch parse string is null");
            return null;
        }
        try {
            JSONObject json = new JSONObject(categoryString);
            // getString throws when name is absent, which lands in the catch and yields null;
            // picture is optional.
            String name = json.getString("name");
            String picture = json.optString("picture");
            return new KeyValue(name, picture);
        } catch (JSONException e) {
            // ignored
        }
        return null;
    }
}
