/*
 * Handles a successful viewer-count response from TwitchApi.obtainViewerCounts by parsing the
 * count and passing it to the api's listener.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchJsonParser;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class ViewerCountListener implements Response.Listener<JSONObject> {
	final TwitchApi api;

	ViewerCountListener(TwitchApi twitchApi) {
		api = twitchApi;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("twiapi", "obtain viewer count success = " + response.toString());
		int count = TwitchJsonParser.parseViewerCount(response);
		if (api.listener != null) {
			// A negative parse result counts as a failure and is reported with code 4, matching
			// the other viewer-count error paths, while zero is passed on as a valid count.
			if (count >= 0) {
				api.listener.onViewerCount(count);
			} else {
				api.listener.onError(4, 3, null);
			}
		}
		Logger.info("twiapi", "obtain viewer count = " + count);
	}
}
