/*
 * Volley listener that turns a feed JSON object into a FeedVideo list for a VideoFeedCallback,
 * always calling onRequestFinished first and then onResult with the list and the totalRows count.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedResponseListener implements Response.Listener<JSONObject> {
    final VideoFeedCallback callback;

    FeedResponseListener(VideoFeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (this.callback != null) {
            this.callback.onRequestFinished();
        }
        ArrayList<FeedVideo> feedList = null;
        int totalCount = 0;
        // If getBoolean throws for a missing or non-boolean success key, the count stays 0 and the
        // list null; with success false the count is kept but the list stays null.
        try {
            boolean success = response.getBoolean("success");
            totalCount = response.optInt("totalRows");
            if (success) {
                feedList = VideoFeedManager.parseVideos(response);
            }
        } catch (JSONException e) {
        }
        if (this.callback != null) {
            this.callback.onResult(feedList, totalCount);
        }
    }
}
