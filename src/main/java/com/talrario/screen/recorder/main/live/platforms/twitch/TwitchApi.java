/*
 * Builds and queues Twitch HTTP requests through Volley, with one public method per call. Each
 * method pairs a success listener class with a failure listener class, and each request goes
 * through TwitchRequests.addRequest under the tag given at construction. The callbacks read this
 * instance's package-private listener and errorHandler fields, so results arrive asynchronously at
 * whatever TwitchListener was set, which may be null. The update, viewer-count and chat calls need
 * a non-empty stream key, which UserInfoListener fills in. If it is empty, they report an error
 * and queue nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.ErrorListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchApiRequest;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchRequests;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitchApi {

	/**
	 * Every error listener shares this handler and wraps it in a TwitchErrorHandler with a
	 * per-request code, for example 2 for ingests and 4 for viewer count.
	 */
	ErrorListener errorHandler = new ForwardingRequestListener(this);
	private String requestTag;
	/**
	 * Set through setListener and may be null, so each callback and each early-error path checks
	 * it before calling.
	 */
	TwitchListener listener;

	public TwitchApi(String requestTag) {
		this.requestTag = requestTag;
	}

	public void fetchChannel(TwitchSettings twitchSettings) {
		String url = "https://api.twitch.tv/kraken/channel";
		TwitchApiRequest request = new TwitchApiRequest(Request.Method.GET, url, null,
				new UserInfoListener(this, twitchSettings), new UserErrorListener(this));
		// Channel lookup and the PUT update send both the client id and the authorization header.
		// Ingest, viewer-count and game search send only the client id, and the chat request sends
		// neither.
		request.setClientId(twitchSettings.getClientId());
		request.setAuthorization(twitchSettings.getAuthorizationHeader());
		request.setShouldCache(false);
		TwitchRequests.addRequest(request, requestTag);
	}

	public void fetchIngests(TwitchSettings twitchSettings) {
		String url = "https://api.twitch.tv/kraken/ingests";
		TwitchApiRequest request = new TwitchApiRequest(Request.Method.GET, url, null,
				new RtmpServerListener(this, twitchSettings), new RtmpServerErrorListener(this));
		request.setClientId(twitchSettings.getClientId());
		TwitchRequests.addRequest(request, requestTag);
	}

	// Returns the part of the ingest template before "/{stream_key}", or null if it is missing.
	String trimStreamKeyPath(String input) {

		String result = null;
		if (!TextUtils.isEmpty(input)) {
			int index = input.indexOf("/{stream_key}");

			if (index >= 0) {
				result = input.substring(0, index);
			}
		}
		return result;
	}

	public void updateLiveInformation(String title, TwitchSettings twitchSettings) {
		String channelId = twitchSettings.getStreamKey();
		// The stream key is used as the channel id in the URL. When it is empty, error code 3 is
		// reported and no request is queued.
		if (TextUtils.isEmpty(channelId)) {
			Logger.info("twiapi", "updateLiveInformation, channel id is null..");
			if (listener != null) {
				listener.onError(3, 3, null);
			}
			return;
		}
		String url = "https://api.twitch.tv/kraken/channels/" + channelId;
		Logger.info("twiapi", "updateLiveInformation, url = " + url);
		JSONObject message = buildPostJson(title, twitchSettings.getUserId());
		TwitchApiRequest request = new TwitchApiRequest(Request.Method.PUT, url, message,
				new UpdateLiveInfoListener(this), new LiveInfoErrorListener(this));
		request.setClientId(twitchSettings.getClientId());
		request.setAuthorization(twitchSettings.getAuthorizationHeader());
		request.setJsonContentType();
		TwitchRequests.addRequest(request, requestTag);
	}

	/**
	 * Builds {"channel":{"status":...,"game":...}}, turning null or empty inputs into "" so both
	 * keys are always present. On a JSONException the trace is printed and the partial object is
	 * still returned.
	 */
	private JSONObject buildPostJson(String title, String game) {
		JSONObject result = new JSONObject();
		JSONObject channel = new JSONObject();

		String status = title;
		if (TextUtils.isEmpty(status)) {
			status = "";
		}

		String gameName = game;
		if (TextUtils.isEmpty(gameName)) {
			gameName = "";
		}

		try {
			channel.put("status", status);
			channel.put("game", gameName);
			result.put("channel", channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info("twiapi", "gene Post Json obj = " + result.toString());
		return result;
	}

	public void obtainViewerCounts(TwitchSettings twitchSettings) {

		String channelId = twitchSettings.getStreamKey();
		// Same guard as updateLiveInformation, reported with code 4, the code ViewerCountListener
		// and its error listener also use.
		if (TextUtils.isEmpty(channelId)) {
			Logger.info("twiapi", "obtainViewerCounts, channel id is null..");
			if (listener != null) {
				listener.onError(4, 3, null);
			}
			return;
		}

		String url = "https://api.twitch.tv/kraken/streams/" + channelId;

		TwitchApiRequest request = new TwitchApiRequest(Request.Method.GET, url, null, new ViewerCountListener(this),
				new ViewerCountErrorListener(this));
		request.setClientId(twitchSettings.getClientId());
		request.setShouldCache(false);
		TwitchRequests.addRequest(request, requestTag);
	}

	public void obtainChatMessages(TwitchSettings twitchSettings) {
		Logger.info("twiapi", "obtainChatMessages------");
		String channelId = twitchSettings.getStreamKey();
		// An empty stream key reports code 5 and queues nothing.
		if (TextUtils.isEmpty(channelId)) {
			Logger.info("twiapi", "obtainChatMessages, channel id is null..");
			if (listener != null) {
				listener.onError(5, 3, null);
			}
			return;
		}
		// Uses the tmi host rather than the kraken API and passes count=50 to ask for recent
		// messages.
		String url = "https://tmi.twitch.tv/api/rooms/" + channelId + "/recent_messages?count=50";
		TwitchApiRequest request = new TwitchApiRequest(Request.Method.GET, url, null,
				new ChatMessagesListener(this), new ChatMessagesErrorListener(this));
		request.setShouldCache(false);
		TwitchRequests.addRequest(request, requestTag);
	}

	public void searchGame(TwitchSettings twitchSettings, String searchTitle)
	{
		Logger.info("twiapi", "searchGame------");

		// Uri.encode percent-encodes the search text before it is appended as the query value.
		String uri = "https://api.twitch.tv/kraken/search/games?query=" + Uri.encode(searchTitle);

		Logger.info("twiapi", "origin url = " + uri);

		String url = uri.replace(" ", "+");
		Logger.info("twiapi", "search url = " + url);
		TwitchApiRequest request = new TwitchApiRequest(Request.Method.GET, url, null,
				new GameSearchListener(this), new GameSearchErrorListener(this));
		request.setShouldCache(false);
		request.setClientId(twitchSettings.getClientId());
		TwitchRequests.addRequest(request, requestTag);
	}

	public void setListener(TwitchListener listener) {
		this.listener = listener;
	}
}
