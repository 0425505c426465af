/*
 * Builds and sends the two Volley requests behind the live feed, one for game categories and one
 * for a page of live videos, each carrying the app's current language as the locale. Both go
 * through the shared request queue under one tag, with caching off and the same retry policy, so
 * cancelAll drops either kind. Response listeners hand the JSON array to parseCategories or
 * parseVideos, which build model objects and give the list to the caller's callback; errors go to
 * the matching error listener.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.videos.live.data.ChannelInfo;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.main.videos.live.data.SortableItem;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.net.UrlBuilder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * requests the live game categories and the live video lists
 */
public class LiveApi {

    public static void fetchCategories(CategoryCallback listener) {
        // The locale is read from a localized string resource, so it follows the app's current
        // language instead of being passed in by the caller.
        String locale =
                RecorderApplication.getAppContext().getString(R.string.durec_current_language);
        requestCategories(locale, listener);
    }

    private static void requestCategories(String locale, final CategoryCallback listener) {
        Map<String, String> params = new HashMap();
        params.put("locale", locale);
        // The category endpoint takes only the locale parameter.
        String url = UrlBuilder.buildUrl(null, "lvportal/listGames.do", params, false);
        Logger.info("lmvadgver", "url:" + url);
        JsonArrayRequest request =
                new JsonArrayRequest(url, new ResponseLogListener(listener),
                        new CategoryErrorListener(listener));
        // Caching is off so each call reaches the server; the shared tag lets cancelAll cancel
        // this request along with any video request.
        request.setShouldCache(false);
        request.setTag("lmvadgver");
        request.setRetryPolicy(createRetryPolicy());
        RequestQueueHolder.add(request);
    }

    // called by the response listener of the category request
    static void parseCategories(JSONArray arr, CategoryCallback listener) {
        // Entries that are not JSON objects are skipped, and an empty array still calls back with
        // an empty list, which the fragment's category callback treats as a failed refresh.
        int size = arr.length();
        List<SortableItem> list = new ArrayList();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                JSONObject category = arr.optJSONObject(i);
                if (category != null) {
                    SortableItem item = new SortableItem();
                    // Missing fields fall back to optInt's 0 and optString's empty result, so a
                    // category with no id gets rank 0.
                    item.setRank(category.optInt("id"));
                    item.setLabel(category.optString("name"));
                    item.setOrder(category.optInt("order"));
                    list.add(item);
                }
            }
        }
        // Callers must pass a non-null listener, since it is called here without a check.
        listener.onCategoriesLoaded(list);
    }

    public static void fetchVideos(int pageNumber, int pageSize,
                                   long gameId, VideoLoadListener listener) {
        String locale =
                RecorderApplication.getAppContext().getString(R.string.durec_current_language);
        Logger.info("lmvadgver", "pageNumber = " + pageNumber + "  gameId = " + gameId);
        requestVideos(pageNumber, pageSize, gameId, locale, listener);
    }

    private static void requestVideos(int pageNumber, int pageSize, long gameId,
                                      String locale, final VideoLoadListener listener) {
        Map<String, String> params = new HashMap();
        params.put("locale", locale);
        // Page number and size are sent exactly as given; the fragment's refresh and retry paths
        // start from page 1.
        params.put("gameId", String.valueOf(gameId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        String url = UrlBuilder.buildUrl(null, "lvportal/listLives.do", params, false);
        Logger.info("lmvadgver", "url:" + url);
        JsonArrayRequest request = new JsonArrayRequest(url, new VideoListResponseListener(listener),
                new VideoErrorListener(listener));
        request.setShouldCache(false);
        request.setTag("lmvadgver");
        request.setRetryPolicy(createRetryPolicy());
        RequestQueueHolder.add(request);
    }

    private static RetryPolicy createRetryPolicy() {
        // 15000 ms first timeout, one retry, backoff multiplier 1: the timeout grows by itself
        // times the multiplier, so the retry waits 30 s and a request can take about 45 s before
        // failing.
        return new DefaultRetryPolicy(15000, 1, 1f);
    }

    public static void cancelAll() {
        // Cancels every queued or running request with this class's tag, covering both category
        // and video requests.
        RequestQueueHolder.cancelAll("lmvadgver");
    }

    // called by the response listener of the video request
    static void parseVideos(JSONArray arr, VideoLoadListener listener) {
        List<LiveVideoInfo2> list = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonChannel = arr.optJSONObject(i);
            if (jsonChannel != null) {
                LiveVideoInfo2 video = new LiveVideoInfo2();
                video.type = 1;
                video.platform = jsonChannel.optInt("platform");
                video.videoId = jsonChannel.optString("videoId");
                video.videoTitle = jsonChannel.optString("videoTitle");
                video.videoThumbnails = jsonChannel.optString("videoThumbUrl");
                // living and subscribeHide are numeric flags: any nonzero value, such as 2, gives
                // true, and a missing field defaults to 0, giving false.
                video.living = jsonChannel.optInt("living", 0) != 0;
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.channelId = jsonChannel.optString("channelId");
                channelInfo.channelName = jsonChannel.optString("channelName");
                channelInfo.avatarUrl = jsonChannel.optString("channelAvatarUrl");
                channelInfo.channelDesc = jsonChannel.optString("channelDesc");
                channelInfo.userIdentity = jsonChannel.optInt("userIdentity");
                channelInfo.subscribeCount = jsonChannel.optLong("subscribeCount");
                channelInfo.subscribeHidden = jsonChannel.optInt("subscribeHide", 0) != 0;
                channelInfo.gameId = jsonChannel.optInt("gameId");
                channelInfo.gameName = jsonChannel.optString("gameName");
                video.channel = channelInfo;
                video.extraInfo = jsonChannel.optString("liveChatId");
                Logger.info("lmvadgver", "video info = " + video.toString());
                list.add(video);
            }
        }
        // An empty array, or one with no valid objects, still calls onSuccess, with an empty list.
        listener.onSuccess(list);
    }
}
