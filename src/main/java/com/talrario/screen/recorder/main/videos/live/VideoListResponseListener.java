/*
 * Volley success listener for the video list request. It passes the JSON array to
 * LiveApi.parseVideos with the stored callback, and does nothing with the response when that
 * callback is null.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.Response;

import org.json.JSONArray;

final class VideoListResponseListener implements Response.Listener<JSONArray> {

    final VideoLoadListener callback;

    VideoListResponseListener(VideoLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONArray response) {
        if (callback != null) {
            LiveApi.parseVideos(response, callback);
        }
    }
};
