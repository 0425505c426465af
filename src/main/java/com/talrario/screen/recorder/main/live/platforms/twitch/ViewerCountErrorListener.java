/*
 * Handles a failed viewer-count request from TwitchApi.obtainViewerCounts by logging the Volley
 * error and handing it to a TwitchErrorHandler on the api's shared error listener with code 4.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.utils.Logger;

class ViewerCountErrorListener implements Response.ErrorListener {
	final TwitchApi api;

	ViewerCountErrorListener(TwitchApi twitchApi) {
		api = twitchApi;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.info("twiapi", "obtain viewer count error = " + error.toString());
		new TwitchErrorHandler(api.errorHandler, 4).handleError(error);
	}
}
