/*
 * Applies one page of a user's videos to UserVideoFeedActivity: it merges the videos into the
 * activity's list, creates and attaches the adapter on first use, refreshes it, and switches the
 * empty view between empty, retry and hidden.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.view.View;

import java.util.ArrayList;

class FeedPageListenerImpl implements VideoFeedCallback {
    final UserVideoFeedActivity feed;

    FeedPageListenerImpl(UserVideoFeedActivity feed) {
        this.feed = feed;
    }

    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onResult(ArrayList<FeedVideo> feeds, int allCount) {
        if (feeds != null) {
            // Removing before adding drops entries equal to incoming ones under FeedVideo.equals,
            // so a reloaded video moves to the end instead of appearing twice.
            this.feed.videos.removeAll(feeds);
            this.feed.videos.addAll(feeds);
        }
        if (this.feed.feedAdapter == null) {
            this.feed.feedAdapter = new VideoFeedAdapter(this.feed);
            this.feed.videoList.setAdapter(this.feed.feedAdapter);
        }
        if (feeds != null && feeds.size() > 0) {
            this.feed.feedAdapter.notifyDataSetChanged();
        }
        // Checked after the merge, so a null or empty page shows the empty state only when nothing
        // was loaded earlier.
        if (this.feed.videos.size() == 0) {
            this.feed.emptyView.showEmpty();
        } else {
            this.feed.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String error) {
        this.feed.emptyView.showRetry();
    }
}
