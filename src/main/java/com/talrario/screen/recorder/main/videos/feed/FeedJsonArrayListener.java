/*
 * Volley success listener for a JSON array response that hands the array, and itself as the route
 * back to the stored FeedCategoriesCallback, to a LabelsParseTask executed through TaskRunner.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.android.volley.Response;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import org.json.JSONArray;

final class FeedJsonArrayListener implements Response.Listener<JSONArray> {
    final FeedCategoriesCallback listener;

    FeedJsonArrayListener(FeedCategoriesCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONArray response) {
        TaskRunner.execute(new LabelsParseTask(this, response));
    }
}
