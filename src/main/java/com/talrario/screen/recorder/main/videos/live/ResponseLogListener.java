/*
 * Volley success listener for the category request. It logs the raw JSON array and, when a
 * callback was supplied, passes the array to LiveApi.parseCategories with that callback. With a
 * null callback the response is only logged.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.Response;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONArray;

final class ResponseLogListener implements Response.Listener<JSONArray> {

    final CategoryCallback callback;

    ResponseLogListener(CategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONArray response) {
        Logger.info("lmvadgver", "onResponse" + response);
        if (callback != null) {
            LiveApi.parseCategories(response, callback);
        }
    }
};
