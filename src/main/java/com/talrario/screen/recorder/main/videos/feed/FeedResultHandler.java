/*
 * Handles the category list for VideoFeedActivity: a non-null list hides the empty view and builds
 * the pager with the activity's feed count, a null list shows the empty state, and a failure shows
 * retry.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

import java.util.ArrayList;

class FeedResultHandler implements FeedCategoriesCallback {
    final VideoFeedActivity owner;

    FeedResultHandler(VideoFeedActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ArrayList<Category> feeds) {
        // An empty but non-null list still takes this branch.
        if (feeds != null) {
            owner.emptyView.setVisibility(View.GONE);
            owner.setupPager(feeds, owner.getFeedCount());
        } else {
            owner.emptyView.showEmpty();
        }
    }

    @Override
    public void onFailure(String error) {
        owner.emptyView.showRetry();
    }
}
