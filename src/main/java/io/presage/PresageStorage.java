/*
 * Persists string settings in a private SharedPreferences file, with each key prefixed by "CS_".
 */
package io.presage;

import android.content.Context;
import android.content.SharedPreferences;

public class PresageStorage {
    // Stores the value and returns true only when it differs from the stored one.
    public static boolean storeSettingIfChanged(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("presage", Context.MODE_PRIVATE);
        String prefKey = toPrefKey(key);
        // A missing key reads as "default", so storing "default" for a new key returns false and
        // writes nothing. A null value throws NullPointerException.
        if (value.equals(sharedPreferences.getString(prefKey, "default"))) {
            return false;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(prefKey, value);
        edit.commit();
        return true;
    }

    private static String toPrefKey(String key) {
        return "CS_" + key;
    }
}
