/*
 * Builds uncached Volley requests against the portal endpoints for labels and paged video lists,
 * and turns their JSON replies into Category and FeedVideo lists. The load methods only queue a
 * request; the listener objects they pass get the reply and call back into the package-private
 * parse methods. Both parsers keep only entries whose status is 1, and return null on empty input
 * or a missing required field. getBehavior reads a separate flag from data-pipe config.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.text.TextUtils;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talrario.screen.recorder.main.datapipe.DataPipeManager;
import com.talrario.screen.recorder.net.RequestQueueHolder;
import com.talrario.screen.recorder.net.UrlBuilder;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFeedManager {

    /**
     * Queues an uncached array request; results reach the callback only through
     * FeedJsonArrayListener or CategoryErrorListener, never from this method.
     */
    public static void loadCategories(FeedCategoriesCallback callback) {
        String url = UrlBuilder.buildUrl(null, "portal/listAllLabels.do", null);
        JsonArrayRequest request = new JsonArrayRequest(url,
                new FeedJsonArrayListener(callback), new CategoryErrorListener(callback));
        request.setShouldCache(false);
        RequestQueueHolder.add(request);
    }

    /**
     * Returns null for an empty array or on any JSONException, such as a kept entry missing "id"
     * or "name"; a non-empty array whose entries all have another status yields an empty list
     * instead.
     */
    static ArrayList<Category> parseCategories(JSONArray jsonArray) {
        final int size = jsonArray.length();
        if (size > 0) {
            final ArrayList<Category> categories = new ArrayList<>(size);
            try {
                for (int i = 0; i < size; ++i) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    int status = object.optInt("status");
                    // Only entries with status 1 are kept
                    if (status != 1) {
                        continue;
                    }
                    Category item = new Category();
                    item.id = object.getInt("id");
                    item.name = object.getString("name");
                    // An entry without "seq" gets 1; other missing optional fields become 0 or an
                    // empty string.
                    item.seq = object.optInt("seq", 1);
                    item.status = status;
                    item.updateDate = object.optString("updateDate");
                    item.createDate = object.optString("createDate");
                    categories.add(item);
                }
                // Order comes from Category's own Comparable implementation and applies only to
                // the entries that passed the status filter.
                Collections.sort(categories);
                return categories;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * Same endpoint as loadDefaultVideos but with caller-chosen paging and a different listener
     * pair, FeedResponseHandler and FeedErrorListener.
     */
    public static void loadVideos(int categoryId, int page, int size, final VideoFeedCallback callback) {
        String url = UrlBuilder.buildUrl(null, "portal/listVideos.do", buildParams(categoryId, page, size));
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new FeedResponseHandler(callback),
                new FeedErrorListener(callback));
        request.setShouldCache(false);
        RequestQueueHolder.add(request);
    }

    /**
     * Reads the "rows" array; a missing "rows", an empty array, or a kept row lacking id, author,
     * name, videoUrl or imgUrl gives null, while rows all filtered out by status give an empty
     * list.
     */
    static ArrayList<FeedVideo> parseVideos(JSONObject object) {
        try {
            final JSONArray array = object.getJSONArray("rows");
            final int size = array.length();
            if (size > 0) {
                ArrayList<FeedVideo> feedList = new ArrayList<>(size);
                for (int i = 0; i < size; ++i) {
                    JSONObject feedObject = array.getJSONObject(i);
                    int status = feedObject.optInt("status");
                    if (status != 1) {
                        continue;
                    }
                    FeedVideo item = new FeedVideo();
                    item.id = feedObject.getInt("id");
                    item.labelId = feedObject.optInt("labelId");
                    item.author = feedObject.getString("author");
                    item.name = feedObject.getString("name");
                    item.videoUrl = feedObject.getString("videoUrl");
                    item.imageUrl = feedObject.getString("imgUrl");
                    item.sourceCreateDate = feedObject.optString("sourceCreateDate");
                    item.updateDate = feedObject.optString("updateDate");
                    item.createDate = feedObject.optString("createDate");
                    item.status = status;
                    item.labelName = feedObject.optString("labelName");
                    item.desc = feedObject.optString("description");
                    item.skipSecond = feedObject.optInt("skipSecond");
                    feedList.add(item);
                }
                return feedList;
            }
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Turns the arguments into strings under the server's key names, e.g. (5, 2, 10) gives
     * labelId=5, pageNumber=2, pageSize=10.
     */
    private static Map<String, String> buildParams(int categoryId, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", String.valueOf(categoryId));
        params.put("pageNumber", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * Logs the raw config, then returns its integer "behavior"; returns 0 when the config is null
     * or empty, is not valid JSON, or lacks that key.
     */
    public static int getBehavior() {
        String config = DataPipeManager.getInstance().getPipeKey(13);
        Logger.info("VideoFeedManager", "data pipe:" + config);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = new JSONObject(config);
                return object.optInt("behavior", 0);
            } catch (JSONException e) {
            }
        }
        return 0;
    }

    /**
     * Fixed first page: buildParams(0, 1, 20) sends labelId=0, pageNumber=1, pageSize=20, and
     * failures reach callback.onFailure through VideoErrorListener.
     */
    public static void loadDefaultVideos(final VideoFeedCallback callback) {
        String url = UrlBuilder.buildUrl(null, "portal/listVideos.do", buildParams(0, 1, 20));
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new FeedResponseListener(callback),
                new VideoErrorListener(callback));
        request.setShouldCache(false);
        RequestQueueHolder.add(request);
    }
}
