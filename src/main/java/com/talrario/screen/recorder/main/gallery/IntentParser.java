/*
 * Builds ActionData objects from JSON descriptions of intents or local broadcasts. parseIntent
 * reads action, package, class name and data URI, while parseLocalIntent reads only the action and
 * a local-broadcast flag. Both hand the optional extras array to parseExtras, which turns typed
 * key/value entries into a Bundle. A null object yields null, and a malformed extras entry makes
 * the whole parse throw JSONException.
 */
package com.talrario.screen.recorder.main.gallery;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IntentParser {
    private static final String KEY_ACTION = "action";
    private static final String KEY_PACKAGE = "package";
    private static final String KEY_CLASS_NAME = "className";
    private static final String KEY_DATA = "data";
    private static final String KEY_EXTRAS = "extras";
    private static final String KEY_IS_LOCAL = "isLocal";
    private static final String KEY_EXTRAS_KEY = "key";
    private static final String KEY_EXTRAS_TYPE = "type";
    private static final String KEY_EXTRAS_VALUE = "value";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_INTEGER = "integer";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_FLOAT = "float";
    private static final String TYPE_DOUBLE = "double";

    ActionData parseIntent(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }
        final ActionData actionData = new ActionData();
        // optString yields an empty string, not null, for a missing key, so absent fields arrive
        // as "".
        actionData.action = obj.optString(KEY_ACTION);
        actionData.packageName = obj.optString(KEY_PACKAGE);
        actionData.className = obj.optString(KEY_CLASS_NAME);
        actionData.dataUri = obj.optString(KEY_DATA);
        actionData.extras = parseExtras(obj.optJSONArray(KEY_EXTRAS));
        return actionData;
    }

    final ActionData parseLocalIntent(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }
        final ActionData actionData = new ActionData();
        actionData.action = obj.optString(KEY_ACTION);
        // A missing isLocal key counts as true.
        actionData.useLocalBroadcast = obj.optBoolean(KEY_IS_LOCAL, true);
        actionData.extras = parseExtras(obj.optJSONArray(KEY_EXTRAS));
        return actionData;
    }

    private Bundle parseExtras(JSONArray array) throws JSONException {
        Bundle result = null;
        // A null or empty array leaves result null, so extras on the returned ActionData may be
        // null.
        if (array != null && array.length() > 0) {

            int len = array.length();
            result = new Bundle(len);

            for (int i = 0; i < len; i++) {
                JSONObject extra = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped silently.
                if (extra == null) {
                    continue;
                }

                String key = extra.getString(KEY_EXTRAS_KEY);
                // getString throws when key or type is absent. The type is lowercased, so
                // "Integer" matches "integer".
                String type = extra.getString(KEY_EXTRAS_TYPE).toLowerCase();
                // Types other than these six are ignored, and their key is left out of the Bundle.
                if (TextUtils.equals(type, TYPE_STRING)) {
                    result.putString(key, extra.getString(KEY_EXTRAS_VALUE));
                } else if (TextUtils.equals(type, TYPE_INTEGER)) {
                    result.putInt(key, extra.getInt(KEY_EXTRAS_VALUE));
                } else if (TextUtils.equals(type, TYPE_BOOLEAN)) {
                    result.putBoolean(key, extra.getBoolean(KEY_EXTRAS_VALUE));
                } else if (TextUtils.equals(type, TYPE_LONG)) {
                    result.putLong(key, extra.getLong(KEY_EXTRAS_VALUE));
                } else if (TextUtils.equals(type, TYPE_FLOAT)) {
                    // Floats are read as double and then narrowed:
                    // {"key":"r","type":"float","value":0.5} stores 0.5f under "r".
                    result.putFloat(key, (float) extra.getDouble(KEY_EXTRAS_VALUE));
                } else if (TextUtils.equals(type, TYPE_DOUBLE)) {
                    result.putDouble(key, extra.getDouble(KEY_EXTRAS_VALUE));
                }
            }
        }

        return result;
    }
}
