/*
 * Parses a feed JSON response, then posts the parsed videos and the total row count to the main
 * thread through FeedResultNotifier.
 */
package com.talrario.screen.recorder.main.videos.feed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class JsonParseRunnable implements Runnable {
    final FeedResponseHandler owner;
    final JSONObject response;

    JsonParseRunnable(FeedResponseHandler owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        ArrayList<FeedVideo> result = null;
        int totalRows = 0;
        // A missing or malformed "success" field leaves result null and totalRows 0. If success is
        // false, totalRows is kept but result stays null.
        try {
            boolean success = response.getBoolean("success");
            totalRows = response.optInt("totalRows");
            if (success) {
                result = VideoFeedManager.parseVideos(response);
            }
        } catch (JSONException e) {

        }
        // Nothing is posted when the handler has no callback.
        if (owner.callback != null) {
            TaskRunner.runOnMainThread(new FeedResultNotifier(this, result, totalRows));
        }
    }
}
