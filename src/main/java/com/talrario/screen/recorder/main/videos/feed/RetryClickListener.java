package com.talrario.screen.recorder.main.videos.feed;

import com.talrario.screen.recorder.ui.OnRefreshClickListener;

/**
 * Retry on the user's video page: shows the loading state and asks for the videos again.
 */
class RetryClickListener implements OnRefreshClickListener {
    final UserVideoFeedActivity activity;

    RetryClickListener(UserVideoFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.emptyView.showLoading();
        this.activity.loadVideos();
    }
}
