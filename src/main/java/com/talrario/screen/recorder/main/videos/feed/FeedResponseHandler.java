package com.talrario.screen.recorder.main.videos.feed;

import com.android.volley.Response;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import org.json.JSONObject;

/**
 * Receives a feed page. Volley delivers on the main thread, so parsing is handed to TaskRunner.
 */
final class FeedResponseHandler implements Response.Listener<JSONObject> {
    final VideoFeedCallback callback;

    FeedResponseHandler(VideoFeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        TaskRunner.execute(new JsonParseRunnable(this, response));
    }
}
