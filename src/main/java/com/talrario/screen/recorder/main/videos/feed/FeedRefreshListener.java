/*
 * Swipe-to-refresh handler for VideoFeedFragment: it reloads the feed starting again from page 1,
 * then logs the refresh through the fragment.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VideoFeedFragment owner;

    FeedRefreshListener(VideoFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadPage(1, true, false);
        owner.reportRefresh();
    }
}
