/*
 * Applies a remote JSON switch configuration. parse reads enabled and force into static fields,
 * then apply writes enabled to AppSettings. That write happens only when force is set or the user
 * has not set the switch themselves.
 */
package com.talrario.screen.recorder.main.settings.remote;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {

    public static final String TAG = SwitchConfig.class.getSimpleName();

    private static boolean enabled;
    private static boolean force;

    public static void apply(String api) {
        parse(api);
        // Example: {"enabled":false,"force":false} leaves a user-set switch alone, while the same
        // JSON with force true overrides it.
        if (force || !AppSettings.isSwitchSetByUser()) {
            AppSettings.setSwitchEnabled(enabled);
        }
    }

    private static void parse(String api) {
        // On a JSON error, the values from earlier calls are kept (initially false), and apply
        // still uses them. If enabled is read but force is missing, only enabled changes.
        try {
            JSONObject object = new JSONObject(api);
            enabled = object.getBoolean("enabled");
            force = object.getBoolean("force");
        } catch (JSONException e) {
            Logger.error(TAG, "json error , string content = " + api, e);
        }
    }
}
