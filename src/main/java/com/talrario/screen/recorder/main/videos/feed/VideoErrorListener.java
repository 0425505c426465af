/*
 * Volley error handler that passes the error's message text to VideoFeedCallback.onFailure; with a
 * null callback the error is dropped. loadDefaultVideos uses it.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VideoErrorListener implements Response.ErrorListener {

    final VideoFeedCallback callback;

    VideoErrorListener(VideoFeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onFailure(error.getMessage());
        }
    }
}
