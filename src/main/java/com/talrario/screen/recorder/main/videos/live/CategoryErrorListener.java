/*
 * Volley error adapter for the category request: logs the failure and passes the error on to the
 * category callback, doing nothing more when that callback is null.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.utils.Logger;

final class CategoryErrorListener implements Response.ErrorListener {
    final CategoryCallback listener;

    CategoryErrorListener(CategoryCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("lmvadgver", "cms onErrorResponse : ", error);
        if (listener != null) {
            listener.onError(error);
        }
    }
}
