/*
 * Receives a video list request's outcome: completion, failure text, or items with a total.
 */
package com.talrario.screen.recorder.main.videos.feed;

import java.util.ArrayList;

public interface VideoFeedCallback {

    void onRequestFinished();

    void onFailure(String info);

    void onResult(ArrayList<FeedVideo> items, int total);
}
