/*
 * Volley success listener for the history request: parses the reply with ChannelApi.parseHistory
 * and hands the list to the callback.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.Response;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;

import java.util.List;

import org.json.JSONObject;

final class ChannelHistoryListener implements Response.Listener<JSONObject> {
    final ChannelDataListener callback;

    ChannelHistoryListener(ChannelDataListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // With a null callback the reply is not parsed at all. The list passed on is null for a
        // malformed or empty reply.
        if (callback != null) {
            List<LiveVideoInfo2> list = ChannelApi.parseHistory(response);
            callback.onSuccess(list);
        }
    }
}
