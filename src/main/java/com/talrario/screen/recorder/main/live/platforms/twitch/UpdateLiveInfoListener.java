/*
 * Handles a successful channel update from TwitchApi.updateLiveInformation: it logs the response
 * and, if a listener is set, calls onLiveInfoUpdated without reading anything from the body.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class UpdateLiveInfoListener implements Response.Listener<JSONObject> {

	final TwitchApi api;

	UpdateLiveInfoListener(TwitchApi twitchApi) {
		api = twitchApi;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("twiapi", "updateLiveInformation success = " + response.toString());
		if (api.listener != null) {
			api.listener.onLiveInfoUpdated();
		}
	}
}
