/*
 * Handles the channel response from TwitchApi.fetchChannel by parsing it into a UserInfo and
 * saving the display name to app settings. It then copies fields into the TwitchLiveSettings
 * singleton and the request's TwitchSettings, and finally passes the parsed user to the listener.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchJsonParser;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONObject;

class UserInfoListener implements Response.Listener<JSONObject> {

	final TwitchSettings streamConfig;
	final TwitchApi api;

	UserInfoListener(TwitchApi twitchApi, TwitchSettings twitchSettings) {
		api = twitchApi;
		streamConfig = twitchSettings;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("twiapi", "obtain user success = " + response.toString());
		UserInfo userInfo = TwitchJsonParser.parseUser(response);

		AppSettings.setDisplayName(userInfo.displayName);

		TwitchLiveSettings.getInstance().setStreamTitle(userInfo.url);

		// The user id goes into the stream key slot, which TwitchApi later reads back as the
		// channel id for the update, viewer-count and chat URLs.
		streamConfig.setStreamKey(userInfo.id);
		streamConfig.setStreamName(userInfo.streamKey);
		streamConfig.setChannelUrl(userInfo.url);
		streamConfig.setExtra(userInfo.url);
		if (api.listener != null) {
			api.listener.onUserInfoLoaded(userInfo);
		}
		Logger.info("twiapi", "obtain user = " + userInfo);
	}
}
