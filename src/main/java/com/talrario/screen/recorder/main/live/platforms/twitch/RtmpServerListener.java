/*
 * Handles a successful ingest response from fetchIngests: it parses the ingest URL template, cuts
 * it at the stream-key placeholder, and stores the result as the app on the request's
 * TwitchSettings before notifying the listener.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import android.text.TextUtils;

import com.android.volley.Response;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchJsonParser;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class RtmpServerListener implements Response.Listener<JSONObject> {
	final TwitchApi api;
	final TwitchSettings streamConfig;

	RtmpServerListener(TwitchApi twitchApi, TwitchSettings twitchSettings) {
		api = twitchApi;
		streamConfig = twitchSettings;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("twiapi", "obtain rtmp server success = " + response.toString());
		String url = api.trimStreamKeyPath(TwitchJsonParser.parseIngestUrl(response));
		// trimStreamKeyPath returns null for a missing template or placeholder, and that case is
		// reported with code 2, the code RtmpServerErrorListener also uses.
		if (TextUtils.isEmpty(url)) {
			Logger.info("twiapi", "obtain rtmp server url is null");
			if (api.listener != null) {
				api.listener.onError(2, 3, null);
			}
			return;
		}
		streamConfig.setApp(url);
		if (api.listener != null) {
			api.listener.onIngestUrlLoaded();
		}
	}
}
