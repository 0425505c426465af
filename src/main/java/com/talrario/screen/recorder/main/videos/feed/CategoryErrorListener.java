/*
 * Passes a Volley request failure to a FeedCategoriesCallback as only the error's message text,
 * and does nothing when the callback is null.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CategoryErrorListener implements Response.ErrorListener {
    final FeedCategoriesCallback owner;

    CategoryErrorListener(FeedCategoriesCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner != null) {
            owner.onFailure(error.getMessage());
        }
    }
}
