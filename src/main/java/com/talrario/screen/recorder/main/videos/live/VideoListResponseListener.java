package com.talrario.screen.recorder.main.videos.live;

import com.android.a.n;

import org.json.JSONArray;

final class VideoListResponseListener implements n.b_2<JSONArray> {

    final VideoLoadListener callback;

    VideoListResponseListener(VideoLoadListener callback) {
        this.callback = callback;
    }

    @Override
    public void a(JSONArray response) {
        // With no callback, the response is dropped without being parsed.
        if (callback != null) {
            LiveApi.parseVideos(response, callback);
        }
    }
};
