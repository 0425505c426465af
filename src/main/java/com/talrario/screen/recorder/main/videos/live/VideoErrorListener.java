/*
 * Volley error adapter for the video page request: logs the failure and passes the error on to the
 * video load listener, skipping the call when that listener is null.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.utils.Logger;

final class VideoErrorListener implements Response.ErrorListener {
    final VideoLoadListener listener;

    VideoErrorListener(VideoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("lmvadgver", "video feed onErrorResponse : ", error);
        if (listener != null) {
            listener.onError(error);
        }
    }
}
