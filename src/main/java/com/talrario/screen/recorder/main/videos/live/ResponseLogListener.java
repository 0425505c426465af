package com.talrario.screen.recorder.main.videos.live;

import com.android.a.n;
import com.talrario.screen.recorder.utils.Logger;

import org.json.JSONArray;

final class ResponseLogListener implements n.b_2<JSONArray> {

    final CategoryCallback callback;

    ResponseLogListener(CategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(JSONArray response) {
        // The whole raw array is logged before parsing; categories are parsed only if a callback
        // was given.
        Logger.info("lmvadgver", "onResponse" + response);
        if (callback != null) {
            LiveApi.parseCategories(response, callback);
        }
    }
};
