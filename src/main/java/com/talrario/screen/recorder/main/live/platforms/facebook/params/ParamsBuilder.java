/*
 * Collects request parameters into one JSONObject that getParams() returns. Pairs with a null or
 * empty key are skipped, as are null or empty String values; any other value goes straight to
 * JSONObject.put.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.params;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsBuilder {
    private JSONObject params;

    public ParamsBuilder() {
        params = new JSONObject();
    }

    public void put(String key, Object object) {
        try {
            if (!TextUtils.isEmpty(key)) {
                if (object instanceof String) {
                    if (!TextUtils.isEmpty((String) object)) {
                        params.put(key, object);
                    }
                } else {
                    params.put(key, object);
                }
            }
        } catch (JSONException e) {
            // The JSONException is printed and swallowed, so that pair is lost and the caller
            // never sees an exception.
            e.printStackTrace();
        }
    }

    public JSONObject getParams() {
        return params;
    }
}
