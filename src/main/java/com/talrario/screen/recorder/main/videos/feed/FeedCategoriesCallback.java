package com.talrario.screen.recorder.main.videos.feed;

import java.util.ArrayList;

/**
 * Result of a category load: the category list on success, or an error message on failure.
 */
public interface FeedCategoriesCallback {
    void onSuccess(ArrayList<Category> feeds);

    void onFailure(String errMsg);
}
