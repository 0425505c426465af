/*
 * Handles a failed ingest-server request from TwitchApi.fetchIngests by logging the Volley error
 * and handing it to a TwitchErrorHandler built on the api's shared error listener with code 2.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.utils.Logger;

class RtmpServerErrorListener implements Response.ErrorListener {
	final TwitchApi api;

	RtmpServerErrorListener(TwitchApi twitchApi) {
		api = twitchApi;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.info("twiapi", "obtain rtmp server error = " + error.toString());
		new TwitchErrorHandler(api.errorHandler, 2).handleError(error);
	}
}
