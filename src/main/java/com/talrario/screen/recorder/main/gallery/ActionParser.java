/*
 * Two static entry points, each creating a fresh IntentParser and returning its ActionData:
 * parseActionWithDefaults goes through parseIntent, and parseAction goes through parseLocalIntent.
 */
package com.talrario.screen.recorder.main.gallery;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionParser {
	public static ActionData parseActionWithDefaults(JSONObject json) throws JSONException {
		return new IntentParser().parseIntent(json);
	}
	
	public static ActionData parseAction(JSONObject json) throws JSONException {
		return new IntentParser().parseLocalIntent(json);
	}
}
