/*
 * Adapts Volley's error listener to ChannelDataListener.onError; when the callback is null, the
 * error is dropped without any other action.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Forwards request errors to a ChannelDataListener
final class ChannelErrorAdapter implements Response.ErrorListener {

    final ChannelDataListener callback;

    ChannelErrorAdapter(ChannelDataListener callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

}
