/*
 * Fetches one page of a channel's live-video history from the portal through Volley and turns the
 * JSON reply into LiveVideoInfo2 objects. loadHistory adds the current language string and hands
 * off to requestHistory, which queues an uncached request tagged "chmng". The success listener
 * calls parseHistory, and the error adapter reports failures to the same ChannelDataListener.
 * cancelAll drops every queued request that carries that tag.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.net.UrlBuilder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers check for a null result, which means either a malformed reply or an empty page.
 */
public class ChannelApi {
    private static RetryPolicy createRetryPolicy() {
        // The timeout is 15 seconds with one retry; under Volley's policy, a multiplier of 1
        // doubles the timeout to 30 seconds for that retry.
        return new DefaultRetryPolicy(15000, 1, 1.0f);
    }

    public static void cancelAll() {
        RequestQueueHolder.cancelAll("chmng");
    }

    public static void loadHistory(int pageNumber, int pageSize, String channelId, ChannelDataListener callback) {
        String lang = RecorderApplication.getAppContext().getString(R.string.durec_current_language);
        Logger.info("chmng", "pageNumber = " + pageNumber + "  channelId = " + channelId);
        requestHistory(pageNumber, pageSize, channelId, lang, callback);
    }

    private static void requestHistory(int pageNumber, int pageSize, String channelId, String lang, ChannelDataListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("locale", lang);
        // A null channelId is sent as the text "null".
        params.put("channelId", String.valueOf(channelId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        String url = UrlBuilder.buildUrl(null, "lvportal/liveHistory.do", params, false);
        Logger.info("chmng", "url:" + url);

        JsonObjectRequest request = new JsonObjectRequest(url,
                null,
                new ChannelHistoryListener(callback), new ChannelErrorAdapter(callback));
        // Caching is off, so every page is fetched from the network.
        request.setShouldCache(false);
        // The tag is what lets cancelAll find this request.
        request.setTag("chmng");
        request.setRetryPolicy(createRetryPolicy());
        RequestQueueHolder.add(request);
    }

    /**
     * Returns null when channelId, channelName or channelAvatarUrl is missing, and also when the
     * list is absent or empty. Every video in a page shares the one ChannelInfo built from the
     * top-level fields.
     */
    static List<LiveVideoInfo2> parseHistory(JSONObject response) {
        ChannelInfo channelInfo = new ChannelInfo();
        try {
            channelInfo.channelId = response.getString("channelId");
            channelInfo.channelName = response.getString("channelName");
            channelInfo.avatarUrl = response.getString("channelAvatarUrl");
        } catch (JSONException ignored) {
            return null;
        }
        // Only a subscribeHide of 1 hides the count; a missing key reads as 0, so the count shows.
        channelInfo.subscribeHidden = response.optInt("subscribeHide") == 1;
        channelInfo.subscribeCount = response.optInt("subscribeCount");
        channelInfo.gameId = response.optInt("gameId");
        channelInfo.gameName = response.optString("gameName");
        channelInfo.userIdentity = response.optInt("userIdentity");

        JSONArray videoListArray = response.optJSONArray("list");
        List<LiveVideoInfo2> videoList;
        if (videoListArray != null && videoListArray.length() > 0) {
            videoList = parseVideoList(channelInfo, videoListArray);
        } else {
            videoList = null;
        }
        return videoList;
    }

    private static List<LiveVideoInfo2> parseVideoList(ChannelInfo channelInfo, JSONArray videoListArray) {
        List<LiveVideoInfo2> videoList = new ArrayList<>();
        // Entries that are not objects are skipped, so the result can be shorter than the array
        // and can even be empty.
        for (int i = 0; i < videoListArray.length(); i++) {
            JSONObject item = videoListArray.optJSONObject(i);
            if (item != null) {
                LiveVideoInfo2 video = new LiveVideoInfo2();
                video.type = 1;
                video.platform = item.optInt("platform");
                video.videoId = item.optString("videoId");
                video.videoTitle = item.optString("videoTitle");
                video.videoThumbnails = item.optString("videoThumbUrl");
                // Any nonzero value means live; a missing key means not live.
                video.living = item.optInt("living", 0) != 0;
                video.channel = channelInfo;
                video.extraInfo = item.optString("liveChatId");
                videoList.add(video);
            }
        }
        return videoList;
    }
}
