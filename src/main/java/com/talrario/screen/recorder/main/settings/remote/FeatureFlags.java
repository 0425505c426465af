package com.talrario.screen.recorder.main.settings.remote;

import com.talrario.screen.recorder.config.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a remote JSON config to the remote-feature setting. The openForced, enabled and off
 * branches each act only once.
 */
public class FeatureFlags {

    /**
     * Static, so a null or failed parse keeps the previous call's values, false at first.
     */
    private static boolean enabled;
    private static boolean openForced;

    public static void apply(String api) {
        parse(api);
        // Each branch is applied only once, tracked by its own flag
        if (openForced) {
            if (!AppSettings.isForcedOpenApplied()) {
                AppSettings.setRemoteFeatureEnabled(true);
                AppSettings.setForcedOpenApplied(true);
            }
        } else if (enabled) {
            if (!AppSettings.isEnabledApplied()) {
                AppSettings.setRemoteFeatureEnabled(true);
                AppSettings.setEnabledApplied(true);
            }
        } else if (!AppSettings.isDisabledApplied()) {
            AppSettings.setRemoteFeatureEnabled(false);
            AppSettings.setDisabledApplied(true);
        }
    }

    private static void parse(String api) {
        if (api != null) {
            try {
                JSONObject object = new JSONObject(api);
                // Both keys are required. A missing openForced throws after enabled was already
                // updated.
                enabled = object.getBoolean("enabled");
                openForced = object.getBoolean("openForced");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
