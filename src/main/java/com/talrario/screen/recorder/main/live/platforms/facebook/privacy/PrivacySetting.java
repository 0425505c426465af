/*
 * Wraps one privacy value as JSON text, so EVERYONE becomes {"value":"EVERYONE"}, and reads the
 * stored privacy choice from FacebookPrefs.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.privacy;

import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;

public class PrivacySetting {
    private String privacyValue;

    public PrivacySetting(String value) {
        privacyValue = value;
    }

    public String toJson() {
        // The value is inserted without escaping, so it must not contain quotes or backslashes.
        return "{\"value\":\"" + privacyValue + "\"}";
    }

    public static String getConfigValue() {
        return FacebookPrefs.getInstance().getPrivacy();
    }
}
