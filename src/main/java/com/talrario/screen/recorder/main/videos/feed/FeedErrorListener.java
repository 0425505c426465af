/*
 * Volley error callback that passes the failure message to a VideoFeedCallback. A null callback
 * means the error is dropped, and the forwarded message itself may be null.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FeedErrorListener implements Response.ErrorListener {
    final VideoFeedCallback owner;

    FeedErrorListener(VideoFeedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner != null) {
            owner.onFailure(error.getMessage());
        }
    }
}
